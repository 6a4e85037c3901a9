/*
 * Draws the More tab from its server-driven UI state. It shows a progress bar while idle or
 * loading, or an error view whose retry asks the view model to fetch the menu JSON again and whose
 * logout goes through the navigator. Once loaded, it renders the JSON after the current
 * notification count has been injected into it.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.selnonia.sdui.navigation.SduiNavigator
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.NSADashboardViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.SduiUiState
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.utils.SduiJsonDecorator

@Composable
internal fun MoreMenuContent(
    nsaDashboardViewModel: NSADashboardViewModel,
    moreMenuState: SduiUiState,
    isMoreMenuRefreshing: Boolean,
    notificationCount: Int,
) {
        Box(modifier = Modifier.Companion.fillMaxSize()) {



            // Idle and Loading show the standalone progress bar only when no pull-to-refresh is
            // running, so it is not doubled by the refresh indicator.
            when (val state = moreMenuState) {
                is SduiUiState.Idle,
                is SduiUiState.Loading,
                    // -> Progress bar inside pull-to-refresh
                -> if (!isMoreMenuRefreshing) RenderProgressBar()

                is SduiUiState.Error,
                    -> NSASduiErrorView(
                    onRetry = { nsaDashboardViewModel.fetchMoreMenuSduiJson() },
                    onLogout = { SduiNavigator.logout() }
                )

                is SduiUiState.Success -> {
                    val json = state.json
                    // Keyed on both json and notificationCount, so the decorated JSON is rebuilt
                    // only when either one changes, not on every recomposition.
                    val updatedJson = remember(json, notificationCount) {
                        SduiJsonDecorator
                            .getInstance()
                            .injectNotificationCount(json, notificationCount)
                    }
                    RenderSdui(updatedJson)
                }
            }
        }
}
