/*
 * Renders the summary block for one plan's payment details: a bold plan-name heading, a price row
 * and, only when a discount applies, a discount row. The heading text and its spoken description
 * are chosen separately, each falling back to a generic string resource when empty. Value-added
 * services with no plan name use their own fallback. Both strings are parsed as HTML and flattened
 * to plain text before use.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.payment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.core.text.parseAsHtml
import com.pelvatix.theme.deepBlue
import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.PaymentDetailsModel

@Composable
fun PaymentDetailsScrollableContent(
    paymentDetailSummary: PaymentDetailsModel,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Declared var so the VAS check below can replace it; e.g. planName "" in category "VAS"
        // first becomes the generic plan label, then the service fallback.
        var planName = if (paymentDetailSummary.planName.isEmpty()) {
            stringResource(R.string.plan)
        } else {
            paymentDetailSummary.planName
        }

        // The description falls back independently of the name, so a plan with a name but an empty
        // description is still announced with the generic label.
        var planNameCdesc = if (paymentDetailSummary.planNameContentDescription.isEmpty()) {
            stringResource(R.string.plan)
        } else {
            paymentDetailSummary.planNameContentDescription
        }

        // Value-added services without a plan name get a dedicated fallback label
        if (paymentDetailSummary.category == "VAS" && paymentDetailSummary.planName.isEmpty()) {
            planName = stringResource(R.string.service_plan_fallback)
            planNameCdesc = stringResource(R.string.service_plan_fallback)
        }

        Text(
            text = planName.parseAsHtml().toString(),
            modifier = Modifier
                .semantics(mergeDescendants = true) {}
                .clearAndSetSemantics {
                    // Flattening the HTML keeps markup tags out of what is spoken.
                    contentDescription = planNameCdesc.parseAsHtml().toString()
                }
                .fillMaxWidth()
                .wrapContentHeight(align = Alignment.CenterVertically),
            style = TextStyle(
                color = deepBlue,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontStyle = FontStyle.Normal,
                fontFamily = galanoGrotesqueFont,
                textAlign = TextAlign.Left,
                lineHeight = 24.sp
            ),
        )
        // Plans flagged isZeldaPlan get a price title that mentions the fee.
        val planPriceTitle =
            if (paymentDetailSummary.isZeldaPlan) {
                stringResource(id = R.string.plan_price_with_fee)
            } else {
                stringResource(id = R.string.plan_price_title)
            }
        // The price is shown as its raw toString form, with no currency formatting here, and the
        // trailing lambda is left empty.
        PaymentDetailsBody(
            planPriceTitle,
            paymentDetailSummary.planPrice.toString(),
        ) {}
        // The discount goes in through the named paymentDetailBodyNonZeldaValue argument.
        if (paymentDetailSummary.hasDiscount) {
            PaymentDetailsBody(
                stringResource(id = R.string.discount),
                paymentDetailBodyNonZeldaValue = paymentDetailSummary.discount,
            ) {}
        }
    }
}
