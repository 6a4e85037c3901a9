/*
 * Shows the main body for the current bottom-nav route by matching the string in currentRoute
 * against fixed route names. The My Lines, Home and More routes wrap their content in a
 * pull-to-refresh container. Its spinner follows the caller's refreshing flag, and its gesture
 * calls the matching refresh method on the dashboard view model. Any other route falls back to
 * rendering the dashboard SDUI state. All state comes from the caller: this code only reads it and
 * forwards callbacks, and when shimmerLoading is true a placeholder layer is painted over
 * everything.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.selnonia.sdui.theme.SDUITheme
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.bottomnavbar.SupportScreen
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.bottomnavbar.SupportViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.loadingShimmer.NSADashboardMyPlansShimmer
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.loadingShimmer.NSADashboardPayNowShimmer
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.NSADashboardViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.SduiUiState
import com.selnonia.sdui.navigation.SduiNavigator

/** Support, My Lines, Home and More Menu screens, SDUI fallback for other routes, then a shimmer overlay. */
@Suppress("LongParameterList", "CyclomaticComplexMethod")
@Composable
internal fun NSAReImaginationAppBody(
    innerPadding: PaddingValues,
    supportViewModel: SupportViewModel,
    nsaDashboardViewModel: NSADashboardViewModel,
    currentRoute: MutableState<String>,
    homeIsRefreshing: Boolean,
    dashboardJsonState: SduiUiState,
    myLinesIsRefreshing: Boolean,
    myLinesJsonState: SduiUiState,
    moreMenuIsRefreshing: Boolean,
    moreMenuJsonState: SduiUiState,
    notificationCount: Int,
    shimmerLoading: Boolean,
) {
        // The outer Box lets the shimmer layer, declared after the Column, stack on top of the
        // route content instead of being placed below it.
        Box(Modifier.fillMaxSize()) {
            Column(Modifier.padding(innerPadding)) {
                // Reading currentRoute.value here recomposes this block whenever that state is
                // written. Names are compared as exact strings, so any unlisted value falls into
                // the else branch.
                when (currentRoute.value) {
                    "support" -> {
                        // Support has no pull-to-refresh; its view model is handed straight to the
                        // screen.
                        SupportScreen(
                            Modifier.background(Color.White),
                            supportViewModel,
                        )
                    }

                    "my_lines" -> {
                        Box(Modifier.fillMaxSize()) {
                            // isRefreshing only drives the indicator; onRefresh asks the view
                            // model to reload, and the spinner stays until the caller passes false
                            // again.
                            PullToRefreshBox(
                                isRefreshing = myLinesIsRefreshing,
                                onRefresh = { nsaDashboardViewModel.refreshMyLines() },
                                modifier = Modifier.fillMaxSize(),
                            ) {
                                // My Lines also receives the refreshing flag, while Home below
                                // receives only its state.
                                MyLinesContent(nsaDashboardViewModel, myLinesJsonState, myLinesIsRefreshing)
                            }
                        }
                    }

                    "home" -> {
                        Box(Modifier.fillMaxSize()) {
                            PullToRefreshBox(
                                isRefreshing = homeIsRefreshing,
                                onRefresh = { nsaDashboardViewModel.refreshDashboard() },
                                modifier = Modifier.fillMaxSize(),
                            ) {
                                DashboardContent(nsaDashboardViewModel, dashboardJsonState)
                            }
                        }
                    }

                    "more" -> {
                        // The constant key Unit starts the effect once each time the "more" branch
                        // enters composition and cancels it when the route changes, so returning
                        // to "more" launches it again.
                        LaunchedEffect(Unit, MoreMenuEffect(nsaDashboardViewModel))
                        Box(Modifier.fillMaxSize()) {
                            PullToRefreshBox(
                                isRefreshing = moreMenuIsRefreshing,
                                onRefresh = { nsaDashboardViewModel.refreshMoreMenu() },
                                modifier = Modifier.fillMaxSize(),
                            ) {
                                // notificationCount is used only by the More menu.
                                MoreMenuContent(
                                    nsaDashboardViewModel,
                                    moreMenuJsonState,
                                    moreMenuIsRefreshing,
                                    notificationCount,
                                )
                            }
                        }
                    }

                    else -> {
                        // The fallback ignores the route value and shows the dashboard state.
                        // Loading draws nothing, leaving the area blank unless shimmerLoading is
                        // also set.
                        when {
                            dashboardJsonState is SduiUiState.Loading -> Unit

                            dashboardJsonState is SduiUiState.Error -> {
                                // Retry calls fetchDashboardSduiJson rather than refreshDashboard,
                                // and logout goes through SduiNavigator.
                                NSASduiErrorView(
                                    onRetry = { nsaDashboardViewModel.fetchDashboardSduiJson() },
                                    onLogout = { SduiNavigator.logout() },
                                )
                            }

                            dashboardJsonState is SduiUiState.Success -> {
                                // A state type not listed in this when draws nothing.
                                RenderSdui(dashboardJsonState.json)
                            }
                        }
                    }
                }
            }

            // Painted after the Column in the same Box, so it covers the route content. It reuses
            // innerPadding, so the same outer bars stay visible.
            if (shimmerLoading) {
                Box(
                    modifier = Modifier
                        .padding(innerPadding)
                        .fillMaxSize()
                        .background(SDUITheme.parseColor("totaldeepblue")),
                ) {
                    // A fixed 352 dp header image; FillBounds stretches it to the full width
                    // without keeping its aspect ratio.
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .height(352.dp)
                            .paint(
                                painter = painterResource(R.drawable.dashboard_background),
                                contentScale = ContentScale.FillBounds,
                            ),
                    )
                    // This Column starts at the top of the overlay, so the pay-now and plans
                    // shimmers are drawn over the header image, stacked in that order.
                    Column(Modifier.fillMaxSize()) {
                        NSADashboardPayNowShimmer()
                        NSADashboardMyPlansShimmer()
                    }
                }
            }
        }
}
