/*
 * Shows the dashboard launch form under the destination "launched_dashboard", inside a
 * confirm-back control whose callbacks all act on one DeviceActivateViewModel. The current onClose
 * value is read and passed through. The first callback clears the close action, the second sets
 * it, and the third decides where to go next.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.activation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.GeneralNavigator
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.NavigatorDest
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.activation.DeviceActivateViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.common.confirmBackButton

@Composable
fun LaunchedDashboardContent(navigator: GeneralNavigator,
                       onClose: State<Boolean>,
                       deviceActivateViewModel: DeviceActivateViewModel) {
    // Each lambda is remembered against its inputs, so confirmBackButton gets the same instances
    // across recompositions until the view model or navigator changes.
    confirmBackButton(navigator, stringResource(id = R.string.ci_webactivation_title),
        onClose.value,
        remember(deviceActivateViewModel) {
            {
                deviceActivateViewModel.resetCloseAction()
            }
        },
        remember(deviceActivateViewModel) {
            {
                deviceActivateViewModel.setCloseAction()
            }
        },
        remember(deviceActivateViewModel, navigator){
            {
                // For NSA, the view model's own route manager takes "Close"; otherwise the shared
                // navigator moves to the web activation route.
                if (deviceActivateViewModel.isNSA()) {
                    val routeManager = deviceActivateViewModel.deviceActivateRouteManager
                    routeManager.navigateTo(NavigatorDest("Close"))
                } else {
                    navigator.navigate(NavigatorDest("webviewactivation"))
                }
            }
        } )

    deviceActivateViewModel.updateCurrentNavDestination("launched_dashboard")
    LaunchDashboardForm(deviceActivateViewModel)
}
