/*
 * Groups the boolean flags for payment outcomes, PIN errors, autopay enrollment results and
 * snackbar display; every flag defaults to false, so PaymentUiState() is the idle state and copy()
 * sets single outcomes.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.statemodels

import androidx.compose.runtime.Stable

@Stable
data class PaymentUiState(
    val paymentSuccess: Boolean = false,
    val paymentErrorTransactionInvalid: Boolean = false,
    val isDeEnrollAutoPay: Boolean = false,

    val paymentPINErrorInvalidPIN: Boolean = false,
    val paymentPINErrorOldRedemptionPIN: Boolean = false,
    val paymentManageAutoPayUpdateCCTransactionFailed: Boolean = false,

    val postTransactionEnrollInAutoPayFailed: Boolean = false,
    val postTransactionEnrollInAutoPaySuccess: Boolean = false,
    val displayEnrollInAutoPaySuccessSnackBarMessage: Boolean = false
)
