/*
 * Renders one tappable row in a payment-method list and hands the tapped Payment back to the
 * caller through onClick. PaymentOptions lays out the row as logo, title, an optional badge and a
 * trailing arrow. It asks getPaymentTitle for the visible text and getPaymentTitleAccessibility
 * for a modifier that can replace what screen readers announce. Both helpers branch on the
 * concrete Payment subtype and, for credit cards, map CreditCardType to the same string resources.
 * The previews at the end render sample rows for each kind of option.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Badge
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp

import com.pelvatix.theme.deepBlue
import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.theme.myPlansLinearCircleIndicator
import com.pelvatix.theme.textColor
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment.CreditCardType
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment.PaymentType
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment.models.CreditCardPayment
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment.models.PayPalPayment
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment.models.Payment
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment.models.PaymentOptionsDetails
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment.models.WalletBalancePayment

/**
 * @description This payment option composable shows a single payment option such as
 * rewards, new credit card, saved card information, pay pal payment and payment PIN.
 */
@Composable
fun PaymentOptions(
    onClick : (Payment) -> Unit = {},
    paymentOptionsDetails: Payment) {
    // The outer column and the inner row both call onClick with the same Payment object the caller
    // passed in, so the caller can tell which option was chosen without any extra lookup.
    Column(modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .background(color = Color.White)
        .semantics(mergeDescendants = true) {}.clickable(role = Role.Button) {
            onClick(paymentOptionsDetails)
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start){
            // Merging descendants makes the logo, title, badge and arrow one accessibility node,
            // so the row is announced as a single button.
            Row(modifier = Modifier
                .semantics(mergeDescendants = true) {}.clickable(role = Role.Button) {
                    onClick(paymentOptionsDetails)
                }
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally)
                .padding(dimensionResource(R.dimen.space_16dp)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically){
                // The logo is a drawable resource id taken from the payment model. Its null
                // description keeps it silent, because the title carries the meaning.
                Image(
                    painter = painterResource(paymentOptionsDetails.logo),
                    contentDescription = null,
                    modifier = Modifier.size(dimensionResource(R.dimen.space_24dp)),
                )
                Spacer(modifier = Modifier.width(dimensionResource(R.dimen.space_10dp)))
                val title = getPaymentTitle(paymentOptionsDetails)
                // For credit-card cases this modifier clears the Text's own semantics and supplies
                // a spoken description that differs from the visible title.
                Text(text = title,
                    modifier = getPaymentTitleAccessibility(paymentOptionsDetails),
                    color = textColor,
                    fontSize = 14.sp,
                    fontStyle = FontStyle.Normal,
                    fontWeight = FontWeight.Normal,
                    fontFamily = galanoGrotesqueFont,
                    textAlign = TextAlign.Center,
                    lineHeight = 20.sp)
                // This weighted spacer takes up all the remaining width, which pushes the badge
                // and the arrow to the row's end.
                Spacer(modifier = Modifier.weight(1f))
                // Only a saved CreditCardPayment with isDefault set shows the badge. Every other
                // subtype, and any non-default card, skips it.
                val isCreditDefault = (paymentOptionsDetails is CreditCardPayment && paymentOptionsDetails.isDefault)
                if(isCreditDefault) {
                    // The badge is 22dp high with a 12dp-radius border. Its content lambda is
                    // empty, so only the coloured pill itself appears.
                    Badge(
                        modifier = Modifier
                            .height(dimensionResource(R.dimen.space_22dp))
                            .wrapContentWidth()
                            .border(
                                width = dimensionResource(R.dimen.space_1dp),
                                color = myPlansLinearCircleIndicator,
                                shape = RoundedCornerShape(dimensionResource(R.dimen.space_12dp))
                            ),
                        containerColor = deepBlue,
                        contentColor = myPlansLinearCircleIndicator
                    ) {
                    }
                }
                // This 8dp gap is kept whether or not the badge is drawn, so the arrow's position
                // shifts only by the badge's width.
                Spacer(modifier = Modifier.width(dimensionResource(R.dimen.space_8dp)))
                Icon(
                    painter = painterResource(R.drawable.right_arrow_blk),
                    contentDescription = null,
                    modifier = Modifier
                        .size(dimensionResource(R.dimen.space_20dp))
                )

            }
        }
}
/**
 * Builds the visible title for each Payment subtype. It is composable because it reads string
 * resources. A WalletBalancePayment gets an empty title, so that row shows only its logo, badge
 * space and arrow.
 */
@Composable
private fun getPaymentTitle(paymentOptionsDetails: Payment): String{
    return when (paymentOptionsDetails){
        is PaymentOptionsDetails -> {
            when (paymentOptionsDetails.paymentType) {
                PaymentType.CREDIT_CARD -> {
                    // A first-time user sees the payment_card text. Anyone else sees
                    // payment_new_card, because they already have saved cards listed separately.
                    if (paymentOptionsDetails.isFirsTimeUser) {
                        stringResource(id = R.string.payment_card)
                    } else {
                        stringResource(id = R.string.payment_new_card)
                    }
                }

                PaymentType.PAYMENT_PIN -> {
                    stringResource(id = R.string.payment_pin)
                }

                PaymentType.REWARDS -> {
                    // The points are appended in parentheses after the label. With rewardPoint =
                    // 1213 the title becomes the rewards_points text followed by " (1213)".
                    String.format(
                        "%s (%s)",
                        stringResource(id = R.string.rewards_points),
                        paymentOptionsDetails.rewardPoint.toString()
                    )
                }
            }
        }
        is CreditCardPayment -> {
            // Any card type not listed here falls back to the credit_card_type_other label. This
            // mapping is repeated in getPaymentTitleAccessibility, so both must change together
            // for the spoken and visible labels to match.
            val creditCardType = when (paymentOptionsDetails.cardType) {
                CreditCardType.VISA -> stringResource(id = R.string.credit_card_type_visa)
                CreditCardType.AMEX -> stringResource(id = R.string.credit_card_type_amex)
                CreditCardType.DISCOVER -> stringResource(id = R.string.credit_card_type_discover)
                CreditCardType.MASTERCARD -> stringResource(id = R.string.credit_card_type_mastercard)
                else -> stringResource(id = R.string.credit_card_type_other)
            }
            // Joins the type label and cardNumber with a space, showing cardNumber exactly as
            // stored. For example, VISA with "XXXX" shows the Visa label, then " XXXX".
            String.format(
                "%s %s",
                creditCardType,
                paymentOptionsDetails.cardNumber,
            )
        }
        is PayPalPayment -> {
            stringResource(id = R.string.payment_paypal)
        }
        is WalletBalancePayment -> {
            ""
        }
    }
}
/**
 * Returns the modifier for the title Text. Credit-card rows get a fixed content description, and
 * all other rows keep the Text's default reading.
 */
@Composable
private fun getPaymentTitleAccessibility(paymentOptionsDetails: Payment) : Modifier {
    return if(paymentOptionsDetails is PaymentOptionsDetails) {
        val addNewCreditCardModifier =
            stringResource(R.string.add_new_credit_card_accessibility)
        // Every CREDIT_CARD option row is announced as "add new credit card", regardless of
        // isFirsTimeUser. Its visible title still varies with that flag.
        if (paymentOptionsDetails.paymentType == PaymentType.CREDIT_CARD) {
            Modifier.semantics(mergeDescendants = false) {
            }.clearAndSetSemantics {
                contentDescription = addNewCreditCardModifier
            }
        } else {
            // The empty semantics block adds nothing, so PIN and rewards titles are read exactly
            // as displayed.
            Modifier.semantics {
            }
        }
    } else if(paymentOptionsDetails is CreditCardPayment) {
        val creditCardType = when (paymentOptionsDetails.cardType) {
            CreditCardType.VISA -> stringResource(id = R.string.credit_card_type_visa)
            CreditCardType.AMEX -> stringResource(id = R.string.credit_card_type_amex)
            CreditCardType.DISCOVER -> stringResource(id = R.string.credit_card_type_discover)
            CreditCardType.MASTERCARD -> stringResource(id = R.string.credit_card_type_mastercard)
            else -> stringResource(id = R.string.credit_card_type_other)
        }

        // For cardNumber "1234" with VISA, this yields the Visa label, the ending text, then "1 2
        // 3 4". The spaced digits make screen readers speak each digit rather than a single
        // number.
        val creditCardTypeModifier = String.format(
            "%s %s %s",
            creditCardType,
            stringResource(R.string.ending),
            paymentOptionsDetails.cardNumber.individualDigitAccessibility(),
        )
        // clearAndSetSemantics discards the Text's own string, so only the composed description is
        // announced.
        Modifier.semantics(mergeDescendants = false) {
        }.clearAndSetSemantics {
            contentDescription = creditCardTypeModifier
        }
    } else { Modifier.semantics {
    }
    }
}
/**
 * Splits the string into pieces of chunkSize characters and joins them with single spaces. For
 * example, "1234" with chunkSize 2 gives "12 34", and an empty string gives "". Kotlin's chunked
 * throws IllegalArgumentException when chunkSize is zero or negative.
 */
fun String.individualDigitAccessibility(chunkSize: Int = 1): String {
    return this.chunked(chunkSize).joinToString(" ")
}
/**
 * This preview shows a returning user's option row, which is titled payment_new_card and announced
 * as "add new credit card".
 */
@Preview
@Composable
fun PaymentMethodPreview(){
    PaymentOptions(paymentOptionsDetails = PaymentOptionsDetails(
        PaymentType.CREDIT_CARD,
        isFirsTimeUser = false
    ))
}
/**
 * This preview shows a first-time user's option row, which is titled payment_card.
 */
@Preview
@Composable
fun PaymentMethodCreditCardIsFirstTimeUserPreview(){
    PaymentOptions(paymentOptionsDetails = PaymentOptionsDetails(
        PaymentType.CREDIT_CARD,
        isFirsTimeUser = true
    ))
}
@Preview
@Composable
fun PaymentMethodPaymentPINPreview(){
    // This preview shows the payment PIN row. The isFirsTimeUser flag has no effect outside the
    // CREDIT_CARD branch.
    PaymentOptions(paymentOptionsDetails = PaymentOptionsDetails(
        PaymentType.PAYMENT_PIN,
        isFirsTimeUser = true
    ))
}
@Preview
@Composable
fun PaymentMethodRewardsPreview(){
    // This preview shows the rewards row, built with positional arguments: a reward drawable and
    // the number 1213.
    PaymentOptions(paymentOptionsDetails = PaymentOptionsDetails(
        PaymentType.REWARDS,
        R.drawable.ic_reward,
        1213,
    ))
}
@Preview
@Composable
fun PaymentMethodPayPalPreview(){
    // This preview shows the PayPal row built from PayPalPayment's default values.
    PaymentOptions(paymentOptionsDetails = PayPalPayment())
}
@Preview
@Composable
fun CreditCardPaymentNoDefaultPreview(){
    // This preview shows a saved Visa card that is not the default, so no badge is drawn.
    PaymentOptions(paymentOptionsDetails = CreditCardPayment(cardType = CreditCardType.VISA, logo = R.drawable.ic_visa_blue, cardNumber = "XXXX", isDefault = false))
}
@Preview
@Composable
fun CreditCardPaymentDefaultPreview(){
    // This preview shows the same saved Visa card marked as default, so the badge appears before
    // the arrow.
    PaymentOptions(paymentOptionsDetails = CreditCardPayment(cardType = CreditCardType.VISA, logo = R.drawable.ic_visa_blue, cardNumber = "XXXX", isDefault = true))
}
