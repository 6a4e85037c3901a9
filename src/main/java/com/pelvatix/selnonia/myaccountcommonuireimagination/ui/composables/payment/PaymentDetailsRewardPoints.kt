/*
 * Shows a payment-method summary for reward points: a bold header with a Change link, a row with
 * the reward logo and point balance, and a Pay Now button, all wrapped in BottomComponentContent.
 * PaymentDetailsRewardPointsComponent lays out the column and passes the same
 * PaymentOptionsDetails down to RewardPointsText, which draws the balance row. The two callbacks
 * are only forwarded to the Change link and the button, so navigation and payment stay with the
 * caller. RewardPointsText builds its label twice from the same string resource and rewardPoint,
 * once for screen readers and once for display, so spoken and visible text agree.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.payment

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.theme.textColor
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment.PaymentType
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment.models.PaymentOptionsDetails
import com.pelvatix.selnonia.myaccount_reimag_commonui.R

/**
 * Holds no state of its own, so it redraws only from its arguments and leaves every action to the
 * two callbacks.
 */
@Composable
fun PaymentDetailsRewardPointsComponent(
    paymentOptionsDetails: PaymentOptionsDetails,
    onNavigateToSelectPaymentMethod:() -> Unit,
    onClickPayNow:() -> Unit

) {
    BottomComponentContent (
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(Color.White)
                    .padding(dimensionResource(R.dimen.space_16dp)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {
                // SpaceBetween keeps the header title at the start edge and pushes the Change link
                // to the end edge, with a space_12dp gap below the row.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = dimensionResource(R.dimen.space_12dp)),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(text = stringResource(id = R.string.payment_method), style = TextStyle(
                        color = textColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        fontStyle = FontStyle.Normal,
                        fontFamily = galanoGrotesqueFont,
                        textAlign = TextAlign.Left,
                        lineHeight = 20.sp,
                    )
                    )
                    // Tapping Change calls onNavigateToSelectPaymentMethod directly, and
                    // ChangeOrSelectCta gets the localized label.
                    ChangeOrSelectCta(stringResource(id = R.string.change), onNavigateToSelectPaymentMethod)
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ){
                    // This inner Row has no width modifier, so it wraps RewardPointsText at the
                    // start edge, and it is the outer Row's only child.
                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically

                    ) {
                        RewardPointsText(paymentOptionsDetails)
                    }
                }
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_16dp)))
                // The button is always enabled here, whatever the points balance, and each click
                // calls onClickPayNow.
                PayNowButton(enabled = true, onClick={onClickPayNow()})
            }}
    )
}

/**
 * Draws the logo and the text "<rewards_points> <rewardPoint>" as one focusable node for
 * accessibility.
 */
@Composable
fun RewardPointsText(
    paymentOptionsDetails: PaymentOptionsDetails
) {
    // Built before the Row so that its string can be used as the content description set further
    // down.
    val rewardPointDescription = buildAnnotatedString {
        append(stringResource(R.string.rewards_points))
        append(" ")
        append(paymentOptionsDetails.rewardPoint.toString())
    }

    // The order of the modifiers matters. semantics merges the children and marks the row as an
    // assertive live region, so a change in the balance is announced at once. focusTarget makes
    // the row focusable, and clearAndSetSemantics then replaces the children's own semantics, so
    // the image and text are not read one by one.
    Row(
        modifier =
            Modifier
                .padding(
                    top = dimensionResource(R.dimen.space_20dp),
                    bottom = dimensionResource(R.dimen.space_20dp)
                )
                .semantics(mergeDescendants = true) { liveRegion = LiveRegionMode.Assertive }
                .focusTarget()
                .clearAndSetSemantics {
                    // Screen readers announce this label ("<rewards_points text> 1234" for the
                    // preview), which matches the visible text.
                    contentDescription = rewardPointDescription.toString()
                },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The drawable comes from paymentOptionsDetails.logo and is sized by space_24dp.
        // ContentScale.Fit scales it to that size without cropping.
        Image(
            painter = painterResource(id = paymentOptionsDetails.logo),
            contentDescription = "",
            modifier = Modifier.size(dimensionResource(R.dimen.space_24dp)),
            contentScale = ContentScale.Fit
        )
        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.space_8dp)))
        // Rebuilt here for the visible Text. It must stay in step with rewardPointDescription, or
        // the spoken label would no longer match what is shown.
        val rewardsPointsDescription = buildAnnotatedString {
            // This uses the localized rewards_points text, the same wording as the spoken label.
            append(stringResource(R.string.rewards_points))

            append(" ")
            append(paymentOptionsDetails.rewardPoint.toString())
        }
        // W400 is regular weight, which sets the balance apart from the bold header above it.
        Text(
            text = rewardsPointsDescription,
            modifier = Modifier.padding(dimensionResource(R.dimen.space_2dp)),
            color = textColor,
            fontSize = 14.sp,
            fontStyle = FontStyle.Normal,
            fontWeight = FontWeight.W400,
            fontFamily = galanoGrotesqueFont,
            lineHeight = 20.sp
        )
        // Inside a Row, this height-only Spacer has zero width, but it still makes the row at
        // least space_20dp tall.
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_20dp)))
    }
}


/**
 * Wires in no-op callbacks, so tapping Change or Pay Now in the preview does nothing.
 */
@Preview(showBackground = true)
@Composable
fun RewardPointsPreview() {
    // The preview data shows the rewards logo with 1234 points, so the text reads the
    // rewards_points text followed by 1234.
    val payment = PaymentOptionsDetails(
        paymentType = PaymentType.REWARDS,
        logo = R.drawable.ic_reward,
        rewardPoint = 1234
    )
    // Renders the whole sheet rather than RewardPointsText alone, so the preview also shows the
    // header and the button.
    PaymentDetailsRewardPointsComponent(payment, onNavigateToSelectPaymentMethod = {}, onClickPayNow = {})
}
