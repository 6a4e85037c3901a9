package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry

import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.bottomnavbar.SupportScreen
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.bottomnavbar.SupportViewModel

/**
 * Content of the "support" destination in the navigation host.
 */
internal class SupportContent(
    private val onShowBottomNavBar: (Boolean) -> Unit,
    private val onToolbarUpdate: (
        title: String,
        navigationIcon: NavigationIcon,
        action: NavigationAction
    ) -> Unit,
    private val supportViewModel: SupportViewModel
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {

    /**
     * Runs as composable content, so both callbacks below fire on every call, not only when the
     * destination is first entered.
     */
    override fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
        composerOriginal: Composer,
        _changed: Int
    ) {
        // Records this call's source location for Compose tooling; nothing drawn depends on it.
        sourceInformation(composerOriginal, "C99@4959L32,100@5052L149:NavigationHost.kt#2cb0kw")
        // Start and end are both gated on isTraceInProgress, so each started trace section gets
        // exactly one matching end.
        if (isTraceInProgress()) {
            traceEventStart(
                -921998568, _changed, -1,
                "com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.NavigationHost.<anonymous>.<anonymous>.<anonymous> (NavigationHost.kt:98)"
            )
        }

        // Bottom bar visible on Support
        onShowBottomNavBar.invoke(true)

        // Toolbar with home icon
        onToolbarUpdate.invoke(
            stringResource(R.string.support, composerOriginal, 0),
            NavigationIcon.Home,
            NavigationAction.Profile
        )

        // The trailing ints are Compose change and default flags for SupportScreen's parameters;
        // keep them in step if its parameters change.
        SupportScreen(Modifier.background(Color.White), supportViewModel, composerOriginal, 6, 0)

        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
