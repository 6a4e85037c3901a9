package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry

import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.changeplan.ChangePlanScreen
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.DashboardViewModel

/**
 * Content of the "change_plan" destination in the navigation host.
 */
internal class ChangePlanContent(
    private val onShowBottomNavBar: (Boolean) -> Unit,
    private val onToolbarUpdate: (
        title: String,
        navigationIcon: NavigationIcon,
        action: NavigationAction
    ) -> Unit,
    private val dashboardViewModel: DashboardViewModel
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {

    /**
     * The bottom bar is hidden and a back icon is shown; the callbacks fire on every call, not
     * only on entry.
     */
    override fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
        composerOriginal: Composer,
        _changed: Int
    ) {
        // Records source location for Compose tooling; nothing drawn depends on it.
        sourceInformation(
            composerOriginal,
            "C123@5967L40,125@6129L87:NavigationHost.kt#2cb0kw"
        )
        if (isTraceInProgress()) {
            traceEventStart(
                -1097120870, _changed, -1,
                "com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.NavigationHost.<anonymous>.<anonymous>.<anonymous> (NavigationHost.kt:122)"
            )
        }

        // No bottom bar on this screen
        onShowBottomNavBar.invoke(false)

        // Toolbar back
        onToolbarUpdate.invoke(
            stringResource(R.string.change_plan_cta, composerOriginal, 0),
            NavigationIcon.Back,
            NavigationAction.Profile
        )

        // Repeats on every call and runs before ChangePlanScreen in the same pass, so it must
        // tolerate being called again with the same route.
        dashboardViewModel.navigateTo("change_plan")

        // The trailing ints are Compose change and default flags for ChangePlanScreen's
        // parameters.
        ChangePlanScreen(dashboardViewModel, composerOriginal, 0, 0)

        // Closes the trace section opened at the top, under the same condition.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
