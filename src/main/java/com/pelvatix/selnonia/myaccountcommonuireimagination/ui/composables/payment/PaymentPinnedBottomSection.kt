/*
 * Renders the pinned bottom area of a payment screen by choosing one payment-detail composable
 * from the selected payment's runtime type and, for option details, from its payment type. The
 * flow type only picks the action button label, which goes to the wallet, no-saved-payment and CVV
 * components. Callbacks are passed through unchanged, so CVV or PIN text and the pay action travel
 * back up to the caller rather than being held here.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.payment

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment.PaymentType
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment.models.CreditCardPayment
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment.models.PayPalPayment
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment.models.Payment
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment.models.PaymentOptionsDetails
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment.models.WalletBalancePayment
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.util.Constants.PaymentFlowType

/**
 * isEnabled, isSaveEnabled and onCloseTooltipCTA reach only the PIN component, and isPayNowEnabled
 * reaches only the CVV component.
 */
@Composable
fun PinnedPaymentBottomSection(
    paymentFlowType: PaymentFlowType, selectedPayment: Payment, isEnabled: Boolean,
    color: Color = Color.White,
    onNavigateToSelectPaymentMethod: () -> Unit,
    onCVVChanged: (String) -> Unit,
    onPaymentPINChanged: (String) -> Unit,
    onClickPayNow: () -> Unit,
    isPayNowEnabled: () -> Boolean = { true },
    isSaveEnabled: Boolean,
    onCloseTooltipCTA: (Boolean) -> Unit
) {

    // Example: ManageAutoPayFlow yields the save label, while any flow not listed falls back to
    // the pay-now label, the same as RefillAndPurchaseFlow.
    val paymentFlowUpdatedText = when (paymentFlowType) {
        PaymentFlowType.RefillAndPurchaseFlow -> stringResource(R.string.pay_now)
        PaymentFlowType.EnrollInAutoPayFlow -> stringResource(R.string.enroll_button)
        PaymentFlowType.ManageAutoPayFlow -> stringResource(R.string.save_button)
        else -> stringResource(R.string.pay_now)
    }


    // A Payment that is none of these four subtypes renders nothing, since this when is a
    // statement with no else branch.
    when (selectedPayment) {
        is PaymentOptionsDetails -> {
            // A payment type not matched below leaves the section empty.
            when (selectedPayment.paymentType) {
                PaymentType.PAYMENT_PIN -> PaymentDetailsPaymentPinComponent(
                    onNavigateToSelectPaymentMethod,
                    onPaymentPINChanged,
                    onClickPayNow,
                    isEnabled,
                    isSaveEnabled,
                    onCloseTooltipCTA
                )

                PaymentType.CREDIT_CARD -> {
                    PaymentDetailsNoPaymentSavedComponent(
                        paymentFlowUpdatedText,
                        onNavigateToSelectPaymentMethod,
                        color = Color.White
                    )
                }

                // The reward and PayPal components receive no label and take the pay action
                // straight from onClickPayNow.
                PaymentType.REWARDS -> PaymentDetailsRewardPointsComponent(
                    selectedPayment,
                    onNavigateToSelectPaymentMethod,
                    onClickPayNow
                )
            }
        }

        is PayPalPayment -> PaymentDetailsPaypalMethodComponent(
            selectedPayment,
            onNavigateToSelectPaymentMethod,
            onClickPayNow
        )

        is WalletBalancePayment -> PaymentDetailsWalletBalance(
            paymentFlowUpdatedText,
            selectedPayment,
            color,
            onClickPayNow
        )

        is CreditCardPayment -> PaymentDetailsCvvComponent(
            paymentFlowUpdatedText,
            selectedPayment,
            color,
            onNavigateToSelectPaymentMethod,
            onCVVChanged,
            isPayNowEnabled,
            onClickPayNow,
        )
    }


}
