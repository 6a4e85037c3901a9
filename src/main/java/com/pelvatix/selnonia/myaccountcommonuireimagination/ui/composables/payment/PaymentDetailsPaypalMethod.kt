/*
 * Builds the PayPal payment-details panel: a header with a change action, the PayPal logo with the
 * account email, and a pay-now button. PaymentDetailsPaypalMethodComponent lays out the panel and
 * passes the PayPalPayment to PaypalPayment, which draws the logo and email. The two callbacks are
 * handed unchanged to ChangeOrSelectCta and PayNowButton, and no state is kept here. The email
 * shows as plain text, but screen readers get a description built by individualDigitAccessibility.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.payment

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp

import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.theme.textColor
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment.models.PayPalPayment

import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.individualDigitAccessibility

/**
 * Stateless wrapper: the whole column is passed as a lambda to BottomComponentContent, so where
 * and how the panel is framed is decided there, not here.
 */
@Composable
fun PaymentDetailsPaypalMethodComponent(
    payPalPayment: PayPalPayment,
    onNavigateToSelectPaymentMethod: () -> Unit,
    onClickPayNow: () -> Unit
) {
    BottomComponentContent({
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(Color.White)
                .padding(dimensionResource(id = R.dimen.space_16dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // SpaceBetween with exactly two children pins the payment-method label to the start
            // edge and the change action to the end edge, with the bottom padding separating it
            // from the PayPal details.
            Row(
                modifier = Modifier
                    .fillMaxWidth() // Fill the width
                    .padding(bottom = dimensionResource(id = R.dimen.space_12dp)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.payment_method),
                    style = TextStyle(
                        color = textColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        fontStyle = FontStyle.Normal,
                        fontFamily = galanoGrotesqueFont,
                        textAlign = TextAlign.Left,
                        lineHeight = 20.sp
                    )
                )
                // Tapping change only invokes onNavigateToSelectPaymentMethod; any navigation is
                // left to the caller.
                ChangeOrSelectCta(
                    buttonText = stringResource(R.string.change),
                    onNavigateToSelectPaymentMethod = onNavigateToSelectPaymentMethod
                )
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The inner Row keeps the PayPal details grouped at the start, since it wraps only
                // to its content instead of filling the outer row.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    PaypalPayment(payPalPayment)
                }
            }

            //Pay Now Button
            PayNowButton(
                text = stringResource(R.string.pay_now),
                enabled = true,
                onClick = onClickPayNow
            )
        }
    })
}

/**
 * Draws one PayPal account: payPalInfo.logo is used as a drawable resource id and payPalInfo.email
 * as both the visible text and the source of its spoken description.
 */
@Composable
fun PaypalPayment(
    payPalInfo: PayPalPayment
) {
    Row(
        modifier = Modifier
            .padding(
                top = dimensionResource(id = R.dimen.space_20dp),
                bottom = dimensionResource(id = R.dimen.space_20dp)
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The icon has a contentDescription but is marked invisible to accessibility, so screen
        // readers skip it and the email text below carries the meaning.
        Image(
            painter = painterResource(id = payPalInfo.logo),
            contentDescription = stringResource(id = R.string.paypal_icon_text),
            modifier = Modifier
                .semantics { invisibleToUser() }
                .size(dimensionResource(id = R.dimen.space_24dp)),
            contentScale = ContentScale.Fit
        )

        // An 8dp gap between the 24dp icon and the email text.
        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.space_8dp)))

        // Accessibility modifiers are chained in order: merge descendants and mark an assertive
        // live region, make the text focusable, then replace its semantics with a custom
        // description.
        Text(
            modifier = Modifier
                .semantics(
                    mergeDescendants = true
                ) {
                    // An assertive live region asks accessibility services to announce changes to
                    // this node right away rather than waiting.
                    liveRegion = LiveRegionMode.Assertive
                }
                .focusTarget()
                .clearAndSetSemantics {
                    // The spoken text comes from individualDigitAccessibility applied to the
                    // email, while the on-screen text remains the raw email string.
                    contentDescription =
                        payPalInfo.email.individualDigitAccessibility()
                },
            text = payPalInfo.email,
            color = textColor,
            fontSize = 14.sp,
            fontStyle = FontStyle.Normal,
            fontWeight = FontWeight.W400,
            fontFamily = galanoGrotesqueFont,
            lineHeight = 20.sp
        )
    }
}

@Preview
@Composable
private fun PaypalMethodPreview() {
    // Sample data for the preview only, using the bundled PayPal icon resource and a placeholder
    // email.
    val payment = PayPalPayment(
        logo = R.drawable.ic_payment_paypal,
        email = "xxxxxx@email.com"
    )
    // Both callbacks are no-ops, so the preview renders the layout without any navigation or
    // payment action.
    PaymentDetailsPaypalMethodComponent(
        payment,
        onNavigateToSelectPaymentMethod = {},
        onClickPayNow = {}
    )
}
