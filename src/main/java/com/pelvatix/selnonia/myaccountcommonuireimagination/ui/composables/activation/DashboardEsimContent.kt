package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.activation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry

import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.GeneralNavigator
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.NavigatorDest
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.activation.DeviceActivateViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.common.confirmBackButton

/**
 * eSIM variant of the dashboard screen. Its back and confirm handling matches DashboardContent,
 * and only the recorded destination and the form differ.
 */
class DashboardEsimContent(private val navigator: GeneralNavigator,
                           private val onClose: State<Boolean>,
                           private val deviceActivateViewModel: DeviceActivateViewModel): @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override operator fun invoke(animatedContentScope: AnimatedContentScope, backstackEntry: NavBackStackEntry){
        // onClose.value is read during composition, so a change to it recomposes this screen.
        confirmBackButton(navigator, title = stringResource(id = R.string.ci_webactivation_title),
            onConfirmBack = onClose.value,
            navigateRequested = remember(deviceActivateViewModel) {
                {
                    deviceActivateViewModel.resetCloseAction()
                }
            },
            onBackClick = remember(deviceActivateViewModel) {
                {
                    deviceActivateViewModel.setCloseAction()
                }
            },
            onConfirmButtonClick = remember(deviceActivateViewModel, navigator){
                {
                    // NSA flows close through the route manager. Other flows go to
                    // "webviewactivation".
                    if (deviceActivateViewModel.isNSA()) {
                        val routeManager = deviceActivateViewModel.getDeviceActivateRouteManager()
                        routeManager.navigateTo(NavigatorDest("Close"))
                    } else {
                        navigator.navigate(NavigatorDest("webviewactivation"))
                    }
                }
            } )

        // Recorded on every recomposition, before the eSIM form is shown.
        deviceActivateViewModel.updateCurrentNavDestination("launched_dashboard_esim")
        LaunchDashboardESIMForm(deviceActivateViewModel)
    }
}
