/*
 * Shows the mandatory and other tax and fee groups from a payment details model as collapsible
 * sections, and skips any group with no line items. PaymentTaxDetails holds one expanded flag and
 * one animated arrow angle per group and passes them to PaymentTaxGroup. PaymentTaxGroup draws a
 * header with the group total. When expanded, it also shows a zip code line and one body row per
 * line item. Tapping a header flips the flag in the parent, which both turns the arrow and shows
 * or hides the rows.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.payment

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.theme.textSecondary
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.PaymentDetailsModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.TaxGroup
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.TaxLineItem
import com.pelvatix.selnonia.myaccount_reimag_commonui.R

@Composable
fun PaymentTaxDetails(paymentDetailSummary: PaymentDetailsModel) {

    // Each group has its own flag, so opening one leaves the other unchanged. Both start collapsed
    // and are kept across recomposition by remember.
    var isMandatoryExpanded by remember { mutableStateOf(false) }
    var isOtherExpanded by remember { mutableStateOf(false) }

    // Collapsed maps to 180 degrees and expanded to 0, so each toggle animates the arrow through
    // half a turn before it reaches the header as rotation.
    val mandatoryArrowRotation by animateFloatAsState(
        targetValue = if (isMandatoryExpanded) 0f else 180f,
        label = "MandatoryTaxesAndFees"
    )
    val otherArrowRotation by animateFloatAsState(
        targetValue = if (isOtherExpanded) 0f else 180f,
        label = "OtherFeesAndSurcharges"
    )

    // These composables emit sibling nodes with no container of their own, so the caller's layout
    // decides how the spacers and groups are arranged.
    Spacer(modifier = Modifier.height(16.dp))

    // Mandatory Taxes and Fees
    if (paymentDetailSummary.mandatoryTaxesAndFees.taxLineItems.isNotEmpty()) {
        PaymentTaxGroup(
            taxGroup = paymentDetailSummary.mandatoryTaxesAndFees,
            title = stringResource(R.string.mandatory_taxes_and_fees),
            expanded = isMandatoryExpanded,
            rotation = mandatoryArrowRotation,
            onToggle = { isMandatoryExpanded = !isMandatoryExpanded }
        )
        // This gap is added only when the mandatory group is shown, so an empty mandatory group
        // leaves just the top spacer above the other group.
        Spacer(modifier = Modifier.height(16.dp))
    }

    // Other Fees and Surcharges
    if (paymentDetailSummary.otherFeesAndSurcharges.taxLineItems.isNotEmpty()) {
        PaymentTaxGroup(
            taxGroup = paymentDetailSummary.otherFeesAndSurcharges,
            title = stringResource(R.string.other_fees_and_surcharges),
            expanded = isOtherExpanded,
            rotation = otherArrowRotation,
            onToggle = { isOtherExpanded = !isOtherExpanded }
        )
    }
}

@Composable
private fun PaymentTaxGroup(
    taxGroup: TaxGroup,
    title: String,
    expanded: Boolean,
    rotation: Float,
    onToggle: () -> Unit
) {
    // The header gets both expanded and rotation, and both come from the same parent flag, so they
    // change together on each click.
    PaymentDetailsExpandableHeader(
        title = title,
        value = taxGroup.totalAmount,
        rotation = rotation,
        expanded = expanded,
        onClick = { onToggle() }
    )

    // When expanded turns false, the content shrinks out and then leaves composition. Its rows are
    // composed again the next time it opens.
    AnimatedVisibility(
        visible = expanded,
        enter = expandVertically(),
        exit = shrinkVertically()
    ) {
        Column {
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_2dp)))
            // The group's zip code fills the format argument of the string resource.
            ZipCodeLineItem(text = stringResource(R.string.based_on_zipcode, taxGroup.zipCode))
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_6dp)))
            // Rows follow list order. Each item's description is used as both key and prefix, and
            // with showIcon false and an empty icon callback, no info action is offered.
            taxGroup.taxLineItems.forEach { item ->
                PaymentDetailsBody(
                    paymentDetailBodyNonZeldaKey = item.description,
                    paymentDetailBodyNonZeldaValue = item.amount,
                    showIcon = false,
                    descriptionPrefix = item.description,
                    onDisplayIconInfo = {}
                )
            }
        }
    }
}

@Composable
private fun ZipCodeLineItem(text: String) {
    Text(
        text = text,
        color = textSecondary,
        fontSize = 14.sp,
        fontStyle = FontStyle.Normal,
        fontWeight = FontWeight.Medium,
        fontFamily = galanoGrotesqueFont,
        textAlign = TextAlign.Left,
        lineHeight = 20.sp,
    )
}

@Preview
@Composable
private fun PaymentTaxDetailsPreview() {
    // Both groups have line items, so the preview shows both headers, collapsed, with the gap
    // between them.
    val paymentDetailsModelSample = PaymentDetailsModel(
        mandatoryTaxesAndFees = TaxGroup(
            totalAmount = "\$X.XX",
            zipCode = "30341",
            taxLineItems = listOf(
                TaxLineItem("FL State 911 Fee", "\$X.XX"),
                TaxLineItem("FL State Sales Tax", "\$X.XX"),
                TaxLineItem("Dade Cnty  Sales Tax", "\$X.XX")
            )
        ),
        otherFeesAndSurcharges = TaxGroup(
            totalAmount = "\$X.XX",
            zipCode = "30341",
            taxLineItems = listOf(
                TaxLineItem("Regulatory Cost Recovery", "\$X.XX"),
                TaxLineItem("Fed Universal Service Charge2", "\$X.XX")
            )
        )
    )
    // The Column stacks the loose sibling nodes that PaymentTaxDetails emits.
    Column() {
        PaymentTaxDetails(paymentDetailsModelSample)
    }
}
