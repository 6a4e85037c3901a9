package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common

import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.NSADashboardViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Can be passed wherever a suspend (CoroutineScope) -> Unit is expected. Each call refreshes the
 * view model's notification count.
 */
internal class RefreshNotificationCount(
    private val nsaDashboardViewModel: NSADashboardViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
       nsaDashboardViewModel.refreshNotificationCount()
    }
}
