/*
 * Shows the web activation form under the destination "webviewactivation" and takes over the
 * system back press, which flags a close action and then closes through the same view model.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.activation

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.activation.DeviceActivateViewModel

@Composable
fun WebViewActivationContent(deviceActivateViewModel: DeviceActivateViewModel) {
    // This is called directly in the composable body, so it runs again on every recomposition.
    deviceActivateViewModel.updateCurrentNavDestination("webviewactivation")
    LaunchWebActivationForm(deviceActivateViewModel)

    BackHandler(
        onBack = remember(deviceActivateViewModel) {
            {
                deviceActivateViewModel.setCloseAction()
                deviceActivateViewModel.close()
            }
        }
    )
}
