/*
 * Shows a list of payment methods and routes a tapped row to the right next step. The screen
 * collects the view model's payment list as lifecycle-aware state and passes it to a stateless
 * content composable, which draws a heading and a scrolling list of rows. A tap travels back up:
 * the view model records the choice first, then the screen picks a navigation callback based on
 * the payment's subtype, and for PaymentOptionsDetails on its paymentType. The preview gives the
 * same content composable a fixed list, so it renders without a view model.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.DigitalWallet
import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.theme.textColor
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment.CreditCardType
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment.PaymentType
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment.PaymentViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment.models.CreditCardPayment
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment.models.PayPalPayment
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment.models.Payment
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment.models.PaymentOptionsDetails
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment.models.WalletBalancePayment

@Composable
fun SelectPaymentOptionScreen(
    paymentViewModel: PaymentViewModel,
    onNavigateBackToPreviousScreen: () -> Unit,
    onNavigateToAddNewCreditCard: () -> Unit,
    onNavigateToPayPal: () -> Unit,
) {
    // The delegate reads the current list on each recomposition, and a new emission from
    // paymentMethods redraws the rows; collection pauses while the lifecycle is below started.
    val paymentOptionsList by paymentViewModel.paymentMethods.collectAsStateWithLifecycle()

    // The selection is stored before any navigation callback runs, so every branch below,
    // including the one for WalletBalancePayment that does nothing else, leaves the chosen payment
    // recorded in the view model.
    SelectPaymentOptionContent(
        onPaymentOptionSelected = { paymentOption ->
            paymentViewModel.setSelectPaymentMethod(paymentOption)
            when (paymentOption) {
                is CreditCardPayment -> onNavigateBackToPreviousScreen()
                is PayPalPayment -> {
                    // An already linked PayPal account needs no further setup
                    if (paymentOption.service == DigitalWallet.SERVICE_PAYPAL) {
                        onNavigateBackToPreviousScreen()
                    } else {
                        onNavigateToPayPal()
                    }
                }
                is WalletBalancePayment -> Unit
                is PaymentOptionsDetails -> {
                    // A PaymentOptionsDetails row stands for a kind of payment rather than a saved
                    // one, so its paymentType decides where the tap leads.
                    when (paymentOption.paymentType) {
                        // Saved cards return straight back, but this generic credit card row opens
                        // the flow for adding a new card.
                        PaymentType.CREDIT_CARD -> onNavigateToAddNewCreditCard()
                        // PIN and rewards need no extra screen, so the stored selection is enough
                        // and the user goes back.
                        PaymentType.PAYMENT_PIN, PaymentType.REWARDS -> onNavigateBackToPreviousScreen()
                    }
                }
            }
        },
        paymentOptionsDetails = paymentOptionsList,
    )
}

/**
 * Holds no state and knows nothing of the view model, so the preview can drive it with a plain
 * list and a no-op callback.
 */
@Composable
private fun SelectPaymentOptionContent(
    onPaymentOptionSelected: (Payment) -> Unit,
    paymentOptionsDetails: List<Payment>,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(dimensionResource(R.dimen.space_16dp))
    ) {
        Text(
            text = stringResource(R.string.select_payment_method),
            color = textColor,
            fontSize = 20.sp,
            fontStyle = FontStyle.Normal,
            fontWeight = FontWeight.Bold,
            fontFamily = galanoGrotesqueFont,
            textAlign = TextAlign.Left,
            lineHeight = 30.sp,
            modifier = Modifier
                .padding(bottom = dimensionResource(R.dimen.space_12dp))
                .semantics { heading() }
                    )
        // weight(1f) gives the list the height left below the heading, so the rows scroll inside
        // it.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .fillMaxSize()
                    ) {
            // Rows are built by index in list order, and a divider follows every row, including
            // the last. An empty list shows only the heading.
            items(paymentOptionsDetails.size) { index ->
                PaymentOptions(onPaymentOptionSelected, paymentOptionsDetails[index])
                Divider()
            }
        }
    }
}

@Preview
@Composable
fun SelectPaymentOptionScreenPreview() {
    // Includes every credit card type used here, one default card, a PayPal entry and each of the
    // three PaymentType values the screen handles, so every row style can be seen at once.
    val paymentOptionsList = listOf<Payment>(
        CreditCardPayment(cardType = CreditCardType.VISA, logo = R.drawable.ic_visa_blue, cardNumber = "XXXX"),
        CreditCardPayment(cardType = CreditCardType.MASTERCARD, logo = R.drawable.ic_mastercard_icon, cardNumber = "XXXX", isDefault = true),
        CreditCardPayment(cardType = CreditCardType.AMEX, logo = R.drawable.ic_amex_icon, cardNumber = "XXXX"),
        CreditCardPayment(cardType = CreditCardType.DISCOVER, logo = R.drawable.ic_discover, cardNumber = "XXXX"),
        CreditCardPayment(cardType = CreditCardType.OTHER, logo = R.drawable.ic_addcard_icon, cardNumber = "XXXX"),
        PaymentOptionsDetails(paymentType = PaymentType.CREDIT_CARD),
        PaymentOptionsDetails(paymentType = PaymentType.PAYMENT_PIN),
        PayPalPayment(),
        PaymentOptionsDetails(paymentType = PaymentType.REWARDS, rewardPoint = 1234)
    )
    // The empty callback means taps in the preview only render and never navigate.
    SelectPaymentOptionContent(
        onPaymentOptionSelected = {},
        paymentOptionsDetails = paymentOptionsList
    )
}
