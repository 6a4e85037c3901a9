package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.payment

import androidx.compose.material3.SnackbarDuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.ShowSnackBar
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.statemodels.PaymentUiState
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.util.Constants

/**
 * Displays the snackbar messages shown when a user completes a transaction via the Payment screen:
 * the transaction error message and the Enroll in AutoPay success or failure messages.
 *
 * The Enroll in AutoPay snackbars carry an action message, a sub message and a navigation callback.
 */
@Composable
fun PaymentPostTransactionMessage(
    uiState: PaymentUiState,
    paymentFlowType: Constants.PaymentFlowType,
    onDismiss: () -> Unit,
    onNavigateTo: () -> Unit
) {
    // If we have a post transaction error, display the snackbar with the error message.
    if (uiState.paymentErrorTransactionInvalid) {
        // Only the Enroll and Manage AutoPay flows get their own error text; every other flow gets
        // the generic message.
        val message = when (paymentFlowType) {
            Constants.PaymentFlowType.EnrollInAutoPayFlow -> {
                stringResource(R.string.something_went_wrong_enroll_in_auto_pay)
            }
            Constants.PaymentFlowType.ManageAutoPayFlow -> {
                stringResource(R.string.something_went_wrong_manage_auto_pay)
            }
            else -> stringResource(R.string.something_went_wrong)
        }

        // This check is independent of the AutoPay checks below, so an error and an AutoPay
        // snackbar can both be requested together.
        ShowSnackBar(
            onDismiss = { onDismiss() },
            snackBarDuration = SnackbarDuration.Short,
            onNavigateTo = { },
            message = message
        )
    }

    // If we are currently providing an enroll in autopay success message, display that here.
    if (uiState.displayEnrollInAutoPaySuccessSnackBarMessage) {
        val message = stringResource(R.string.enroll_in_auto_pay_success_message)
        val actionText = stringResource(R.string.manage_auto_pay)

        // Success is checked first, so if both success and failure flags are set, only the success
        // snackbar shows.
        EnrollInAutoPaySnackbar(
            isSuccess = true,
            message = message,
            onDismiss = onDismiss,
            actionMessage = actionText,
            subMessage = null,
            onNavigateTo = { onNavigateTo() }
        )
    } else if (uiState.postTransactionEnrollInAutoPayFailed) {
        val message = stringResource(R.string.something_went_wrong_enroll_in_auto_pay)
        // In the Enroll flow, the failure snackbar has no sub message, so no AutoPay link appears;
        // other flows get the Go to AutoPay link.
        val navigateText = if (paymentFlowType == Constants.PaymentFlowType.EnrollInAutoPayFlow) {
            null
        } else {
            stringResource(R.string.go_to_auto_pay)
        }

        EnrollInAutoPaySnackbar(
            isSuccess = false,
            message = message,
            onDismiss = onDismiss,
            actionMessage = null,
            subMessage = navigateText,
            onNavigateTo = { onNavigateTo() }
        )
    }
}

@Composable
private fun EnrollInAutoPaySnackbar(
    isSuccess: Boolean,
    message: String,
    onDismiss: () -> Unit,
    actionMessage: String?,
    subMessage: String?,
    onNavigateTo: () -> Unit
) {
    // The action or the sub message is the snackbar's link, and it calls onNavigateTo.
    ShowSnackBar(
        onDismiss = { onDismiss() },
        snackBarDuration = SnackbarDuration.Short,
        message = message,
        linkText = actionMessage ?: subMessage,
        onNavigateTo = onNavigateTo,
        onLinkClick = { onNavigateTo() },
        isSuccess = isSuccess
    )
}
