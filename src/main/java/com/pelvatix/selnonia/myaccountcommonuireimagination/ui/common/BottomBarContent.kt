/*
 * Chooses what the dashboard's bottom bar shows: a loading shimmer while shimmerLoading is true,
 * otherwise the navigation bar. The navigation bar reads and writes the shared currentRoute state
 * and shows the ViewModel's message-center notification count.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.bottomnavbar.NSABottomNavigationBar
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.loadingShimmer.BottomNavigationBarShimmerComponent
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.NSADashboardViewModel

// Bottom bar content of the dashboard scaffold: a shimmer while loading, otherwise the navigation bar.
@Composable
internal fun NSAReImaginationAppBottomBar(
    nsaDashboardViewModel: NSADashboardViewModel,
    shimmerLoading: Boolean,
    currentRoute: MutableState<String>
) {
    if (shimmerLoading) {
        BottomNavigationBarShimmerComponent()
    } else {
        // A tapped item writes its route into currentRoute. Because that MutableState belongs to
        // the caller, every composable that reads it recomposes with the new route, including the
        // item this bar highlights.
        NSABottomNavigationBar(
            currentRoute = currentRoute.value,
            onItemClicked = { route -> currentRoute.value = route },
            notificationCount = nsaDashboardViewModel.getMessageCenterNotificationCount()
        )
    }
}
