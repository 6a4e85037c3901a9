/*
 * Chooses between a loading shimmer and the pay-now panel, based on the balance string in the
 * pay-now state.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.loadingShimmer.DashboardPayNowShimmer
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.DashboardViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.PayNow

@Composable
internal fun DashboardPayNowContent(
    dashboardViewModel: DashboardViewModel,
    payNowUiStateDelegate: State<PayNow>
) {
        // An empty balance means the pay-now data is still loading
        if (payNowUiStateDelegate.value.balance.length == 0) {
            DashboardPayNowShimmer()
        } else {
            // The state's value is read here, so this composable recomposes when the pay-now state
            // changes. Navigation requests go to the view model, which is also passed in whole as
            // the model.
            DashboardMultiLinePayNow(
                onNavigateTo = { route: String ->
                    dashboardViewModel.navigateTo(route = route)
                },
                account = payNowUiStateDelegate.value,
                model = dashboardViewModel
            )
        }
}
