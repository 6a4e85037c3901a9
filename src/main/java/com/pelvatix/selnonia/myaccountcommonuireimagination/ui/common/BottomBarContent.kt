package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.bottomnavbar.NSABottomNavigationBar
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.loadingShimmer.BottomNavigationBarShimmerComponent
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.NSADashboardViewModel

// Bottom bar content of the dashboard scaffold: a shimmer while loading, otherwise the navigation bar.
internal class BottomBarContent(
    private val nsaDashboardViewModel: NSADashboardViewModel,
    private val showShimmerLoading: State<Boolean>,
    private val currentRoute: MutableState<String>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Reading the value here ties this composable to the loading state, so it recomposes
        // whenever that state flips between shimmer and bar.
        if (showShimmerLoading.value) {
            BottomNavigationBarShimmerComponent()
        } else {
            // Selecting an item writes straight into the shared currentRoute, and the bar always
            // highlights whatever route that state holds.
            NSABottomNavigationBar(
                selectedRoute = currentRoute.value,
                onSelect = { route -> currentRoute.value = route },
                notificationIndicator = nsaDashboardViewModel.messageCenterNotificationCount
            )
        }
    }
}
