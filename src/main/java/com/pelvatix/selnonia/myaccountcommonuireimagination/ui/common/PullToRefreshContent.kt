/*
 * Renders the dashboard body from an SduiUiState: nothing while idle or loading, an error view on
 * failure, and on success the server-driven JSON plus overlays. The success branch gives the SDUI
 * renderer the dismissed PEGA card indices and a dismiss callback through composition locals. It
 * also shows a toast driven by the ViewModel's snackbar state and carries out any queued switch to
 * a native tab. All of this state lives in NSADashboardViewModel, and this function only reads it
 * and forwards user actions back to it.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.selnonia.sdui.components.RenderWebViewToastNotification
import com.selnonia.sdui.navigation.SduiNavigator
import com.selnonia.sdui.renderer.LocalDismissPegaCard
import com.selnonia.sdui.renderer.LocalDismissedPegaIndices
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.NSADashboardViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.SduiUiState
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.statemodels.NavigateToNativeMessage

// Content of the pull-to-refresh box: renders the dashboard SDUI state.
@Composable
internal fun DashboardContent(
    nsaDashboardViewModel: NSADashboardViewModel,
    dashboardState: SduiUiState
) {
        // Both flows are collected before the when, so their State objects exist whichever branch
        // runs. collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED.
        val snackBarState = nsaDashboardViewModel.successSnackBarState.collectAsStateWithLifecycle()
        val navigateToNativeState =
            nsaDashboardViewModel.successNavigateToNative.collectAsStateWithLifecycle()

        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {

            when (val state = dashboardState) {

                is SduiUiState.Idle, is SduiUiState.Loading -> {
                    // Nothing is shown here while loading.
                }

                is SduiUiState.Error -> {
                    // Retry asks the ViewModel to fetch the dashboard SDUI JSON again, while
                    // logout goes through SduiNavigator instead of the ViewModel.
                    NSASduiErrorView(
                        onRetry = { nsaDashboardViewModel.fetchDashboardSduiJson() },
                        onLogout = { SduiNavigator.logout() }
                    )
                }

                is SduiUiState.Success -> {
                    // Collect dismissed PEGA card indices and provide them
                    val dismissedPegaIndices = nsaDashboardViewModel.dismissedPegaIndices.collectAsStateWithLifecycle()
                    // Remembering the lambda keyed on the ViewModel keeps one instance across
                    // recompositions. The LocalDismissPegaCard value therefore stays equal, and
                    // its readers are not recomposed just because a new lambda was created.
                    val dismissPegaCard = remember(nsaDashboardViewModel) {
                        { lineId: String, index: Int -> nsaDashboardViewModel.dismissPegaCard(lineId, index) }
                    }
                    CompositionLocalProvider(
                        LocalDismissedPegaIndices provides dismissedPegaIndices.value,
                        LocalDismissPegaCard provides dismissPegaCard
                    ) {
                        RenderSdui(dashboardState.json)
                    }

                    if (snackBarState.value.shouldDisplayMessage) {
                        // onNavigateTo is remembered on the State object and reads .value only
                        // when invoked. It therefore calls the current message's onNavigateTo even
                        // though the lambda itself is not recreated when the message changes.
                        RenderWebViewToastNotification(
                            title = snackBarState.value.successMessage,
                            message = snackBarState.value.description,
                            redirectLinkText = snackBarState.value.redirectLinkText,
                            onNavigateTo = remember(snackBarState) { { snackBarState.value.onNavigateTo() } },
                            onDismiss = remember(nsaDashboardViewModel) { { nsaDashboardViewModel.dismissSnackBarMessage() } }
                        )
                    }
                    // This runs during composition. The tab switch is followed at once by queuing
                    // NavigateToNativeMessage.defaultState, which replaces the handled request in
                    // the ViewModel.
                    if (navigateToNativeState.value.shouldNavigateTo) {
                        SduiNavigator.navigateToNativeTab(tabId = navigateToNativeState.value.tabId)
                        nsaDashboardViewModel.onQueueToNavigateToNative(NavigateToNativeMessage.defaultState)
                    }
                }
            }
        }
}
