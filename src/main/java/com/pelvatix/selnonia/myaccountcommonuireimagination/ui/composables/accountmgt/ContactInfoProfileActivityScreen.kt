/*
 * Shows a web view inside a two-route nested navigation graph and closes the view model when the
 * second route is reached. The web view route adds a back-press confirmation, records itself as
 * the current destination on the view model, and renders the model's web view with the given
 * header. A confirmed back press asks the navigator for the close route, which records itself and
 * calls close on the model. Next to the host sit an alert dialog driven by the model's dialog
 * navigator and MasterNavigator, which receives both the navigator and the local controller.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.accountmgt

import androidx.compose.runtime.Composable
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
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.accountmgt.ContactInfoProfileViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.common.MasterNavigator
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.common.VerizonAlertDialog
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.common.confirmBackButton

@Composable
fun ContactInfoProfileActivityScreen(
    model: ContactInfoProfileViewModel = hiltViewModel(),
    navigator: GeneralNavigator,
    header: @Composable () -> Unit,
) {
    val navigation = rememberNavController()
    // Keyed on navigator, model and header, so recompositions reuse the same graph builder until
    // one of them changes.
    val nestedGraphBuilder: NavGraphBuilder.() -> Unit = remember(navigator, model, header) {
        {
            composable("contactinfoprofileview") {
                confirmBackButton(
                    navigator = navigator,
                    currentWebView = stringResource(id = R.string.ci_profile_title),
                    false,
                    {},
                    {}
                ){
                    // Confirmed back press leads to the close destination
                    navigator.navigate(NavigatorDest("contactinfoprofileview_close"))
                }
                // This runs during composition, so it repeats on every recomposition of this
                // destination, not only on first entry.
                model.updateCurrentNavDestination("contactinfoprofileview")
                NSAWebView(nsaWebView = model._nsaWebView,header)
            }
            this.composable("contactinfoprofileview_close") {
                model.updateCurrentNavDestination("contactinfoprofileview_close")
                // Also called from composition, so close runs each time this destination composes.
                model.close()
            }
        }
    }


    // The start destination must match the first route string exactly, or the host has no valid
    // start.
    NavHost(navController = navigation, startDestination = "contactinfoprofileview", builder = nestedGraphBuilder)
    VerizonAlertDialog(dialogManager = model.dialogNavigator)
    MasterNavigator(navigator, navigation)
}
