package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common

import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.NSADashboardViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Effect of the More tab: each run refreshes the view model's notification count.
 */
internal fun MoreMenuEffect(
    nsaDashboardViewModel: NSADashboardViewModel
): suspend CoroutineScope.() -> Unit = {
       nsaDashboardViewModel.refreshNotificationCount()
}
