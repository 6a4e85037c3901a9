/*
 * Draws the My Lines tab from its server-driven UI state. It shows a progress bar while idle or
 * loading, or an error view whose retry refetches the lines JSON and whose logout goes through the
 * navigator. Once loaded, it renders the JSON as is, without the notification count injection the
 * More tab applies.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.selnonia.sdui.navigation.SduiNavigator
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.NSADashboardViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.SduiUiState

@Composable
internal fun MyLinesContent(
    nsaDashboardViewModel: NSADashboardViewModel,
    myLinesState: SduiUiState,
    isMyLinesRefreshing: Boolean,
) {
        Box(modifier = Modifier.Companion.fillMaxSize()) {



            // The progress bar is skipped while isMyLinesRefreshing is true, leaving only the
            // pull-to-refresh indicator on screen.
            when (val state = myLinesState) {
                is SduiUiState.Idle,
                is SduiUiState.Loading,
                    // -> Progress bar inside pull-to-refresh
                -> if (!isMyLinesRefreshing) RenderProgressBar()

                is SduiUiState.Error,
                    -> NSASduiErrorView(
                    onRetry = { nsaDashboardViewModel.fetchMyLinesSduiJson() },
                    onLogout = { SduiNavigator.logout() }
                )

                is SduiUiState.Success -> RenderSdui(state.json)
            }
        }
}
