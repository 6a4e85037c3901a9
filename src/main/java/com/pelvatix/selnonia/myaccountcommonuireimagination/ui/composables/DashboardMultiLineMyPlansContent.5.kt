package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import com.pelvatix.theme.appBackground
import com.pelvatix.theme.getGalanoGrotesqueFont
import com.pelvatix.selnonia.myaccount_reimag_commonui.R

// Lays out the plan name and the price column inside the dashboard plan card.
// When the amount differs from the list price, the amount is shown above the
// struck-through list price.
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun MyPlanName(
    plan: Boolean,
    servicePlanName: String,
    servicePlanNameAccessibility: String,
    planDescription: Boolean,
    listPriceValue: String = "",
    amountValue: String = "",
    hideCrossedPrice: Boolean = false
) {
    val spanStyles: AnnotatedString.Builder.() -> Unit = {
        withStyle(SpanStyle(fontWeight = FontWeight.Medium, fontFamily = getGalanoGrotesqueFont())) {
            // fromHtml turns markup and entities into plain text, so "A &amp; B" displays as "A &
            // B".
            append(
                HtmlCompat.fromHtml(
                    servicePlanName,
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                ).toString()
            )
        }
    }
    val modifier = Modifier.fillMaxWidth()

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // Weight 1 gives the name all width the price column leaves over, so a long name wraps
        // instead of pushing the prices off the row.
        Text(
            buildAnnotatedString(spanStyles),
            modifier = Modifier
                .semantics(mergeDescendants = true) {}
                .clearAndSetSemantics {
                    // clearAndSetSemantics drops the visible text from accessibility, so only this
                    // description is read; when planDescription is false, screen readers skip the
                    // name entirely.
                    if (planDescription) {
                        contentDescription = servicePlanNameAccessibility
                    } else {
                        invisibleToUser()
                    }
                }
                .weight(1f),
            color = appBackground,
            fontSize = 16.sp,
            fontStyle = FontStyle.Normal,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Left,
            lineHeight = 24.sp,
            fontFamily = getGalanoGrotesqueFont()
        )

        // Only the exact string "0" hides the price column; the empty default and values like
        // "0.00" still show it.
        if (listPriceValue != "0" && !hideCrossedPrice) {
            Spacer(modifier = Modifier.width(8.dp))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End,
                modifier = Modifier
            ) {
                when {
                    // This compares strings, so "25" and "25.00" count as different and both
                    // prices appear.
                    amountValue != listPriceValue -> {
                        AmountText(amountValue, planDescription, true)
                        Spacer(modifier = Modifier.height(2.dp))
                        // A spoken label for the struck-through price, since "$x/mo" with a
                        // line-through reads poorly aloud.
                        val mPlanPrice = stringResource(R.string.full_plan_price_amount_accessibility, listPriceValue)
                        Text(
                            '$' + listPriceValue + "/mo",
                            modifier = Modifier
                                .semantics(mergeDescendants = true) {}
                                .clearAndSetSemantics {
                                    if (planDescription) {
                                        contentDescription = mPlanPrice
                                    } else {
                                        invisibleToUser()
                                    }
                                },
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium,
                            textDecoration = TextDecoration.LineThrough,
                            lineHeight = 20.sp,
                            fontFamily = getGalanoGrotesqueFont()
                        )
                    }

                    else -> {
                        // Equal prices show a single amount with no struck-through line below it.
                        AmountText(listPriceValue, planDescription, false)
                    }
                }
            }
        }
    }
}
