package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.payment

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment.models.PaymentDetailSummary

/**
 * Display a summary of the current fees and amounts due.
 *
 * Subtotal - The subtotal of the payment.
 * Wallet balance - Amount saved on the user's account wallet, shown only if the account has a balance.
 * Total due now - The total amount due, shown in bold.
 *
 * @param paymentDetailSummary Contains the values to display.
 * @param onDisplayIconInfo Callback for the info icon of the wallet balance item.
 */
@Composable
fun PaymentSummaryDetails(
    paymentDetailSummary: PaymentDetailSummary,
    onDisplayIconInfo: () -> Unit
) {
    PaymentDetailDivider()

    // Double-click does nothing here; only the wallet balance row reacts to it.
    PaymentDetailsBody(
        paymentDetailBodyNonZeldaKey = stringResource(id = R.string.subtotal),
        paymentDetailBodyNonZeldaValue = paymentDetailSummary.subTotal.toString(),
        descriptionPrefix = stringResource(R.string.subtotal),
        onDisplayIconInfo = { }
    )

    // If user has an account balance, display a wallet balance
    if (paymentDetailSummary.hasAccountBalance) {
        // accountBalance is passed as it is, while subtotal and total go through toString(). This
        // is the only row with the info icon, and double-clicking it calls onDisplayIconInfo.
        PaymentDetailsBody(
            paymentDetailBodyNonZeldaKey = stringResource(id = R.string.wallet_balance),
            paymentDetailBodyNonZeldaValue = paymentDetailSummary.accountBalance,
            descriptionPrefix = stringResource(R.string.wallet_balance),
            showIcon = true,
            onDisplayIconInfo = { onDisplayIconInfo() }
        )
    }

    // The total row is always bold and never shows the info icon.
    PaymentDetailsBody(
        paymentDetailBodyNonZeldaKey = stringResource(id = R.string.total_due_now),
        paymentDetailBodyNonZeldaValue = paymentDetailSummary.totalDueNow.toString(),
        weight = FontWeight.Bold,
        showIcon = false,
        descriptionPrefix = stringResource(R.string.total_due_now),
        onDisplayIconInfo = { }
    )
}
