/*
 * Shows a web view flow inside its own nested navigation graph with three routes: the web view, a
 * close route and a hide route. Each route first reports its name to the shared GenericViewModel,
 * then shows the web view or calls close() or hide(). Back presses on the web view route go
 * through confirmBackButton, and a confirmed exit asks the outer navigator for webview_close. Both
 * navigators are then handed to MasterNavigator.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.pelvatix.nsawebview.composable.NSAWebView
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.GeneralNavigator
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.NavigatorDest
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.GenericViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.common.MasterNavigator
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.common.VerizonAlertDialog
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.common.confirmBackButton

@Composable
fun GenericWebViewScreen(
    genericViewModel: GenericViewModel = hiltViewModel(),
    navigator: GeneralNavigator,
    flowTitle: String,
    header: @Composable () -> Unit,
) {

    // The controller is remembered, so the graph and its back stack survive recomposition of this
    // screen.
    val appNavController = rememberNavController()
    NavHost(navController = appNavController, startDestination = "genericwebview") {
        composable("genericwebview") {
            // Kept per route entry; the two lambdas below show and dismiss the back confirmation.
            var showConfirmation by remember { mutableStateOf(false) }
            confirmBackButton(
                navigator,
                flowTitle,
                showConfirmation,
                { showConfirmation = false },
                { showConfirmation = true }
            ) {
                // Leaving goes through the outer navigator, not appNavController.
                navigator.navigate(NavigatorDest("webview_close"))
            }
            // Runs in the composition body, so it repeats on every recomposition of this route.
            genericViewModel.updateCurrentNavDestination("genericwebview")
            NSAWebView(genericViewModel._nsaWebView, header = header)
        }
        composable("webview_close") {
            genericViewModel.updateCurrentNavDestination("webview_close")
            // Also a composition-time call, so it is not limited to one run.
            genericViewModel.close()
        }
        composable("genericwebview_hide") {
            genericViewModel.updateCurrentNavDestination("genericwebview_hide")
            genericViewModel.hide()
        }
    }

    // Both calls sit outside the NavHost, so they are composed whichever route is current.
    VerizonAlertDialog(genericViewModel.dialogNavigator)
    MasterNavigator(navigator, appNavController)

}
