/*
 * Adds one lazy-list item that shows the legacy-plans tabs and forwards each route they request to
 * the view model for navigation.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables

import androidx.compose.foundation.lazy.LazyListScope
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.DashboardViewModel

internal fun LazyListScope.dashboardItem1(
    dashboardViewModel: DashboardViewModel
) {
    item {
        DashboardMultiLineLegacyPlansTabs(
            onNavigateTo = { route: String -> dashboardViewModel.navigateTo(route = route) }
        )
    }
}
