/*
 * Turns route requests from the navigator's state flow into navigate calls on a controller,
 * collecting the flow only while the lifecycle is active.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.GeneralNavigator

@Composable
fun MasterNavigator(
    navigator: GeneralNavigator,
    controller: NavHostController = rememberNavController(),
) {
    val navigatorState by navigator.composeView.collectAsStateWithLifecycle()

    // A blank route means nothing is pending, so no navigation or reset happens.
    if(navigatorState.route.isNotBlank()) {
        try {
            controller.navigate(navigatorState.route)
        } catch (m: IllegalArgumentException) {
            // Routes unknown to the navigation graph are ignored.
        }
        // Reached after every non-blank route, including ones the graph rejected.
        navigator.reset()
    }
}
