package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.changeplan.ChangePlanScreen
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.DashboardViewModel

/**
 * Content of the "change_plan" destination in the navigation host.
 * The bottom bar is hidden and a back icon is shown; the callbacks fire on every call, not
 * only on entry.
 */
@Composable
internal fun navigationHostChangePlan(
    onShowBottomNavBar: (Boolean) -> Unit,
    onToolbarUpdate: (
        title: String,
        navigationIcon: NavigationIcon,
        action: NavigationAction
    ) -> Unit,
    dashboardViewModel: DashboardViewModel
) {
        // No bottom bar on this screen
        onShowBottomNavBar.invoke(false)

        // Toolbar back
        onToolbarUpdate.invoke(
            stringResource(R.string.change_plan_cta),
            NavigationIcon.Back,
            NavigationAction.Profile
        )

        // Repeats on every call and runs before ChangePlanScreen in the same pass, so it must
        // tolerate being called again with the same route.
        dashboardViewModel.navigateTo("change_plan")

        ChangePlanScreen(dashboardViewModel)
}
