/*
 * Renders the payments section of the More menu as one lazy-list item. One condition drives three
 * things: the first tile's label and icon, what that tile does on tap, and whether a separate
 * transaction history row appears below. That condition is that autopay is not enrolled and no
 * funds are available. Both tiles can open the same dialog through showDialogState, which the
 * caller owns and passes in. Dismissing the dialog also requests the restart route, while closing
 * it only hides it.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.bottomnavbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.ManageReserveNoPinsDialog
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.DashboardViewModel

@Composable
internal fun LazyItemScope.MoreScreenItem2(
    isFundAvailable: Boolean,
    dashboardViewModel: DashboardViewModel,
    isPayNowAvailable: Boolean,
    navigateBackToDashboard: () -> Unit,
    showDialogState: MutableState<Boolean>
) {
        MoreMenuHeadings(
            value = stringResource(R.string.moreMenu_payments)
        )
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Offers "renew now" when not on autopay and out of funds, otherwise the transaction history
            MoreMenuIconWidgets(
                element = stringResource(
                    if (!isAutopayEnrolled && !isFundAvailable)
                        R.string.moreMenu_renewNow
                    else
                        R.string.moreMenu_transactionHistory
                ),
                iconIndex = if (!isAutopayEnrolled && !isFundAvailable)
                    R.drawable.ic_renew_now_new_icon
                else
                    R.drawable.ic_transaction_history_icon_new,
                onClick = {
                    if (!isAutopayEnrolled && !isFundAvailable)
                        if (isPayNowAvailable) {
                            // When pay now is available, the tile opens the dialog instead of
                            // starting the pay-now flow. This mirrors the first branch of the
                            // autopay tile.
                            showDialogState.value = true
                        } else {
                            // For example, with isFundAvailable false, autopay not enrolled and
                            // isPayNowAvailable false, a tap ends here. It requests the pay-now
                            // route and then returns to the dashboard.
                            dashboardViewModel.navigateTo("payNowFlow")
                            navigateBackToDashboard()
                        }
                    else
                        dashboardViewModel.navigateTo("paymentHistoryFlow")
                }
            )
            Spacer(
                modifier = Modifier.width(dimensionResource(R.dimen.space_16dp))
            )
            // The dialog's visibility depends only on showDialogState.value, so either tile can
            // open it by setting that flag.
            ManageReserveNoPinsDialog(
                show = showDialogState.value,
                onDismiss = {
                    showDialogState.value = false
                    dashboardViewModel.navigateTo("restartActivity")
                },
                isGenericError = true,
                onClose = { showDialogState.value = false }
            )
            // The pay-now check comes before the enrollment check. With isPayNowAvailable true,
            // the dialog opens whether or not autopay is enrolled, and neither autopay route is
            // requested.
            MoreMenuIconWidgets(
                element = stringResource(R.string.moreMenu_autoPay),
                iconIndex = R.drawable.ic_auto_pay_new_icon,
                onClick = {
                    if (isPayNowAvailable) {
                        showDialogState.value = true
                    } else if (!isAutopayEnrolled) {
                        dashboardViewModel.navigateTo("enrollInAutoRenewFlow")
                        navigateBackToDashboard()
                    } else {
                        dashboardViewModel.navigateTo("manageAutoPay")
                        navigateBackToDashboard()
                    }
                }
            )
        }
        // This row appears exactly when the first tile has switched to renew now, so transaction
        // history can still be reached either way.
        if (!isAutopayEnrolled && !isFundAvailable)
            MoreMenuItems(
                value = stringResource(R.string.moreMenu_transactionHistory),
                onClick = { dashboardViewModel.navigateTo("paymentHistoryFlow") }
            )
        // The wallet row always appears and only requests the legacy payment management route,
        // without returning to the dashboard.
        MoreMenuItems(
            value = stringResource(R.string.moreMenu_wallet),
            onClick = {
                dashboardViewModel.navigateTo("legacyManagePayment")
            }
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_48dp)))
    }
