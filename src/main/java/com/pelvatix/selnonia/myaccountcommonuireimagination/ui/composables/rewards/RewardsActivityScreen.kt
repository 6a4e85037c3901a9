/*
 * Shows the rewards web view inside a small two-route navigation graph and closes it through a
 * second route. The graph starts at the web view route, and each route reports its own name to the
 * view model. The back-confirmation callback asks the shared navigator for the close destination,
 * and the close route calls the model's close. The alert dialog and the master navigator run
 * beside the host, using the model's dialog navigator and the local nav controller.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.rewards

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

import com.pelvatix.nsawebview.composable.NSAWebView
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.GeneralNavigator
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.NavigatorDest
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.common.MasterNavigator
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.common.VerizonAlertDialog
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.common.confirmBackButton
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.rewards.RewardsViewModel

@Composable
fun RewardsActivityScreen(
    model: RewardsViewModel = hiltViewModel(),
    navigator: GeneralNavigator,
    header: @Composable () -> Unit,
) {
    val navController = rememberNavController()
    // Keyed on all three inputs, so NavHost gets the same graph lambda across recompositions until
    // one of them changes.
    val graph = remember(navigator, model, header) {
        { builder: NavGraphBuilder ->
            with(builder) {
                composable("rewardswebview") {
                    val title = stringResource(R.string.webview_rewards_title)
                    // Both help callbacks are remembered no-ops; the hide and show lambdas below
                    // set showConfirmation and then call them.
                    val onHelpPrim = remember { { } }
                    val onHelpSecond = remember { { } }
                    // Remembered inside this route's entry, so the flag starts false each time the
                    // route enters composition.
                    var showConfirmation by remember { mutableStateOf(false) }
                    confirmBackButton(
                        navigator,
                        title,
                        showConfirmation,
                        { showConfirmation = false; onHelpPrim() },
                        { showConfirmation = true; onHelpSecond() },
                        remember(navigator) { { navigator.navigate(NavigatorDest("rewardswebview_close")) } }
                    )
                    // Runs during composition, so it fires on every recomposition of this route,
                    // not just once.
                    model.updateCurrentNavDestination("rewardswebview")

                    NSAWebView(
                        nsaWebView = model._nsaWebView,
                        header = header
                    )
                }
                // Reaching this route closes the rewards web view.
                composable("rewardswebview_close") {
                    model.updateCurrentNavDestination("rewardswebview_close")
                    // Also runs during composition, right after the route name is recorded.
                    model.close()
                }
            }
        }
    }
    // The start route string must match the first composable's route exactly.
    NavHost(navController = navController, startDestination = "rewardswebview", builder = graph)
    VerizonAlertDialog(model.dialogNavigator)
    MasterNavigator(navigator, navController)
}
