/*
 * Draws one header row for an expandable payment detail: a tappable title with a chevron on the
 * left and an amount aligned to the right. The function holds no state. The caller supplies
 * expanded and rotation and receives taps through onClick. The spoken label comes from expanded,
 * while the chevron angle comes from rotation, so callers must keep these two values in step.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.payment

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.pelvatix.theme.deepBlue
import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.selnonia.myaccount_reimag_commonui.R

/**
 * The weight parameter sets the font weight of both the title and the value text.
 */
@Composable
fun PaymentDetailsExpandableHeader(
    title: String,
    value: String,
    weight: FontWeight = FontWeight.Medium,
    rotation: Float,
    expanded: Boolean,
    onClick: () -> Unit
) {
    // The row weights add up to 3.0, so the title group takes 2.3/3.0 (about 77%) of the free
    // width and the value takes 0.7/3.0 (about 23%).
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = dimensionResource(R.dimen.space_4dp)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The title is passed as a format argument, so the spoken label names the row and changes
        // whenever expanded changes.
        val expandedText = if(expanded) stringResource(R.string.arrow_icon_expanded_accessibility, title) else stringResource(
            R.string.arrow_icon_collapsed_accessibility, title)
        // Title and chevron are announced together as a single button
        Row(
            modifier = Modifier
                .weight(2.3f)
                .semantics(mergeDescendants = true) {}
                .clearAndSetSemantics {
                    // clearAndSetSemantics drops the child Text's own semantics, so the title is
                    // not read a second time.
                    contentDescription = expandedText
                    role = Role.Button
                    // The accessibility action calls the same callback as clickable, so touch and
                    // screen reader taps behave the same. Returning true reports the action as
                    // handled.
                    onClick {
                        onClick()
                        true
                    }
                }
                .clickable { onClick() },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = title,
                color = deepBlue,
                fontSize = 14.sp,
                fontStyle = FontStyle.Normal,
                fontWeight = weight,
                fontFamily = galanoGrotesqueFont,
                lineHeight = 20.sp,
                textAlign = TextAlign.Left
            )
            // The image has a null description because the parent label already covers it.
            // Rotation is applied after size, so the 14dp box turns about its centre. For example,
            // 180f turns the up chevron to point down.
            Image(
                painter = painterResource(R.drawable.chevron_up),
                contentDescription = null,
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen.space_7dp),
                        top = dimensionResource(R.dimen.space_2dp)
                    )
                    .size(dimensionResource(R.dimen.space_14dp))
                    .rotate(rotation),
                contentScale = ContentScale.Fit
            )
        }
        // The value sits outside the merged button, so it is announced separately. It sets no
        // colour of its own.
        Text(
            text = value,
            modifier = Modifier.weight(0.7f),
            fontSize = 14.sp,
            fontStyle = FontStyle.Normal,
            fontWeight = weight,
            fontFamily = galanoGrotesqueFont,
            lineHeight = 20.sp,
            textAlign = TextAlign.End
        )
    }
}

@Composable
@Preview
fun PaymentDetailsExpandableHeaderPreview() {
    // The preview shows the collapsed state with a placeholder amount.
    val title = stringResource(R.string.mandatory_taxes_and_fees)
    PaymentDetailsExpandableHeader(
        title = title,
        value = "-\$XX.XX",
        onClick = {},
        rotation = 180f,
        expanded = false
    )
}
