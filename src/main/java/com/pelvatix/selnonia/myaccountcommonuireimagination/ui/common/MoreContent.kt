package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.bottomnavbar.MoreScreen
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.DashboardViewModel

/**
 * Content of the "more" destination in the navigation host.
 */
internal class MoreContent(
    private val onShowBottomNavBar: (Boolean) -> Unit,
    private val onToolbarUpdate: (
        title: String,
        navigationIcon: NavigationIcon,
        action: NavigationAction
    ) -> Unit,
    private val dashboardViewModel: DashboardViewModel,
    private val navController: NavHostController
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {

    /**
     * rememberedValue returns Any?, so the casts to () -> Unit passed to MoreScreen are unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
        composerOriginal: Composer,
        _changed: Int
    ) {
        // Records source location for Compose tooling; nothing drawn depends on it.
        sourceInformation(
            composerOriginal,
            "C107@5318L29,110@5519L80,113@5633L75,116@5750L78,108@5408L434:NavigationHost.kt#2cb0kw"
        )
        if (isTraceInProgress()) {
            traceEventStart(
                1137923929, _changed, -1,
                "com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.NavigationHost.<anonymous>.<anonymous>.<anonymous> (NavigationHost.kt:106)"
            )
        }

        // Keep bottom bar visible on tab screens
        onShowBottomNavBar.invoke(true)

        // Toolbar with home icon when on More
        onToolbarUpdate.invoke(
            stringResource(R.string.more, composerOriginal, 0),
            NavigationIcon.Home,
            NavigationAction.Profile
        )

        // Navigation callbacks, remembered per controller instance
        composerOriginal.startReplaceGroup(5004770)
        // The three remember groups share key 5004770 and are told apart only by position, so all
        // three must run in this order on every call.
        sourceInformation(composerOriginal, "CC(remember):NavigationHost.kt#9igjgp")
        // changedInstance compares by identity: a different NavHostController replaces the stored
        // lambda, so navigation never goes through an older controller.
        val dashboardChanged = composerOriginal.changedInstance(navController)
        var navigateToDashboard = composerOriginal.rememberedValue()
        // Composer.Empty means nothing has been stored in this slot yet, as on first composition.
        if (dashboardChanged || navigateToDashboard == Composer.Empty) {
            navigateToDashboard = {
                NavigationController.navigate(navController, "dashboard")
                Unit
            }
            // Stored so the same lambda instance comes back on later calls while the controller is
            // unchanged.
            composerOriginal.updateRememberedValue(navigateToDashboard)
        }
        composerOriginal.endReplaceGroup()

        // Same pattern as the dashboard callback, for the "support" route.
        composerOriginal.startReplaceGroup(5004770)
        sourceInformation(composerOriginal, "CC(remember):NavigationHost.kt#9igjgp")
        val supportChanged = composerOriginal.changedInstance(navController)
        var navigateToSupport = composerOriginal.rememberedValue()
        if (supportChanged || navigateToSupport == Composer.Empty) {
            navigateToSupport = {
                NavigationController.navigate(navController, "support")
                Unit
            }
            composerOriginal.updateRememberedValue(navigateToSupport)
        }
        composerOriginal.endReplaceGroup()

        // Same pattern again, for the "my_plans" route.
        composerOriginal.startReplaceGroup(5004770)
        sourceInformation(composerOriginal, "CC(remember):NavigationHost.kt#9igjgp")
        val myPlansChanged = composerOriginal.changedInstance(navController)
        var navigateMyPlans = composerOriginal.rememberedValue()
        if (myPlansChanged || navigateMyPlans == Composer.Empty) {
            navigateMyPlans = {
                NavigationController.navigate(navController, "my_plans")
                Unit
            }
            composerOriginal.updateRememberedValue(navigateMyPlans)
        }
        composerOriginal.endReplaceGroup()

        // The remembered lambdas keep the same identity across recompositions, so MoreScreen is
        // not handed new callbacks each time.
        MoreScreen(
            viewModel = dashboardViewModel,
            onNavigateToDashboard = navigateToDashboard as () -> Unit,
            onNavigateToSupport = navigateToSupport as () -> Unit,
            onNavigateMyPlans = navigateMyPlans as () -> Unit,
            composerOriginal,
            0,
            0
        )

        // Closes the trace section opened at the top, under the same condition.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
