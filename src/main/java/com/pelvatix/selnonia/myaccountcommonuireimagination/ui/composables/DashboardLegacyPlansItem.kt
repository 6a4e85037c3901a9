package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.DashboardViewModel

/**
 * Navigation requests from the legacy plan tabs go unchanged to the view model, which performs the
 * route change.
 */
internal class DashboardLegacyPlansItem(
    private val dashboardViewModel: DashboardViewModel
) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope
    ) {
        DashboardMultiLineLegacyPlansTabs(
            onNavigate = { route: String -> dashboardViewModel.navigateTo(route = route) }
        )
    }
}
