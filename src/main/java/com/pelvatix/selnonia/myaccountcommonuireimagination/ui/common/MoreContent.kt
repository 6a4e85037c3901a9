package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController

import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.bottomnavbar.MoreScreen
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.DashboardViewModel

/**
 * Content of the "more" destination in the navigation host.
 */
@Composable
internal fun navigationHostMore(
    onShowBottomNavBar: (Boolean) -> Unit,
    onToolbarUpdate: (
        title: String,
        navigationIcon: NavigationIcon,
        action: NavigationAction
    ) -> Unit,
    dashboardViewModel: DashboardViewModel,
    navController: NavHostController
) {
        // Keep bottom bar visible on tab screens
        onShowBottomNavBar.invoke(true)

        // Toolbar with home icon when on More
        onToolbarUpdate.invoke(
            stringResource(R.string.more),
            NavigationIcon.Home,
            NavigationAction.Profile
        )

        // Navigation callbacks, remembered per controller instance, so a different
        // NavHostController replaces the stored lambda and navigation never goes through an
        // older controller.
        val navigateToDashboard = remember(navController) {
            {
                navController.navigate("dashboard")
                Unit
            }
        }

        // Same pattern as the dashboard callback, for the "support" route.
        val navigateToSupport = remember(navController) {
            {
                navController.navigate("support")
                Unit
            }
        }

        // Same pattern again, for the "my_plans" route.
        val navigateMyPlans = remember(navController) {
            {
                navController.navigate("my_plans")
                Unit
            }
        }

        // The remembered lambdas keep the same identity across recompositions, so MoreScreen is
        // not handed new callbacks each time.
        MoreScreen(
            model = dashboardViewModel,
            onItemClick = navigateToDashboard,
            onSectionClick = navigateToSupport,
            onFooterClick = navigateMyPlans
        )
}
