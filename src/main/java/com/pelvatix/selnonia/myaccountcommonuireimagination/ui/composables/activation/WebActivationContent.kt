/*
 * Shows the NSA web view held by DeviceActivateViewModel, with the caller's header, under the
 * destination "launched_webviewactivation" and inside a confirm-back control. The first callback
 * clears the close action. The second steps back through the web view's page history before
 * leaving the screen. The third, as on the dashboard screens, routes to "Close" for NSA or to
 * "webviewactivation" otherwise.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.activation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import com.pelvatix.nsawebview.WebViewViewModel
import com.pelvatix.nsawebview.composable.NSAWebView
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.GeneralNavigator
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.NavigatorDest
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.activation.DeviceActivateViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.common.confirmBackButton

@Composable
fun LaunchedWebViewActivationContent(navigator: GeneralNavigator,
                           onClose: State<Boolean>,
                           deviceActivateViewModel: DeviceActivateViewModel,
                           wvModel: WebViewViewModel<*>,
                           navigateBackToDefaultEntry: () -> Unit,
                           header: @Composable () -> Unit) {
    confirmBackButton(navigator, stringResource(id = R.string.ci_webactivation_title),
        onClose.value,
        remember(deviceActivateViewModel) {
            {
                deviceActivateViewModel.resetCloseAction()
            }
        },
        remember(wvModel, navigateBackToDefaultEntry) {
            {
                // When there is a previous page, back goes there, so the user leaves this screen
                // only from the first page, through navigateBackToDefaultEntry. If wvModel holds
                // no web view, nothing happens.
                val webView = wvModel._webView
                if (webView != null) {
                    if (webView.canGoBack()) {
                        webView.goBack()
                    }else {
                        navigateBackToDefaultEntry.invoke()
                    }
                }
            }
        },
        remember(deviceActivateViewModel, navigator){
            {
                if (deviceActivateViewModel.isNSA()) {
                    val routeManager = deviceActivateViewModel.deviceActivateRouteManager
                    routeManager.navigateTo(NavigatorDest("Close"))
                } else {
                    navigator.navigate(NavigatorDest("webviewactivation"))
                }
            }
        } )

    // This runs in the body, so the destination is rewritten on every recomposition.
    deviceActivateViewModel.updateCurrentNavDestination("launched_webviewactivation")
    NSAWebView(deviceActivateViewModel.get_nsaWebView(), header)
}
