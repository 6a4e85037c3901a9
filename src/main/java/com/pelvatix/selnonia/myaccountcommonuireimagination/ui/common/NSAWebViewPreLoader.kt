/*
 * Shows a GenericWebViewScreen for one flow and passes it a trailing lambda that draws a
 * WebViewHeader from the same view model, which Hilt supplies unless a caller passes one.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.GeneralNavigator
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.GenericWebViewScreen
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.common.WebViewHeader

@Composable
fun NSAWebViewPreLoader(
    model: GenericViewModel = hiltViewModel(),
    navigator: GeneralNavigator,
    flowTile: String,
    flowName: String,
    chatEntry: () -> Unit,
    miniCartEntry: () -> Unit
) {
    GenericWebViewScreen(
        model,
        navigator,
        flowTile
    ) {
        WebViewHeader(
            model._nsaWebView,
            flowTile,
            flowName,
            model.isNSA(),
            {
                // This callback and the final one both call model.hide(), so either header action
                // has the same effect on the view model.
                model.hide()
            },
            chatEntry,
            miniCartEntry,
            {
                model.hide()
            }
        )
    }
}
