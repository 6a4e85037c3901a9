/*
 * Hosts the app's navigation graph. It maps five routes to screens, and on entry to each it shows
 * the bottom bar and hands a toolbar title, icon and action to the caller through callbacks. Two
 * one-shot redirect flags from DashboardViewModel are collected as lifecycle-aware state. When
 * either flag turns true, an effect clears it and navigates to the dashboard or My Plans, unless
 * that screen is already current. The view model is also told the current route, and My Plans
 * reads an integer id argument from its back stack entry.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.DashboardScreen
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.bottomnavbar.MyPlansScreen
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.bottomnavbar.SupportViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.DashboardViewModel


@Composable
fun NavigationHost(
    navController: NavHostController,
    dashboardViewModel: DashboardViewModel,
    supportViewModel: SupportViewModel,
    modifier: Modifier,
    onShowBottomNavBar: (Boolean) -> Unit,
    onToolbarUpdate: (String, NavigationIcon, NavigationAction) -> Unit
) {

    // Collect the redirect state from ViewModel
    val redirectToDashboardScreen by dashboardViewModel.restartDashboardScreen.collectAsStateWithLifecycle()
    if (redirectToDashboardScreen) {
        // LaunchedEffect keyed on Unit runs once while the flag stays true. Resetting the flag
        // first lets this branch leave composition, so a later true value starts a fresh effect.
        LaunchedEffect(Unit) {
            dashboardViewModel.resetRedirectToDashboardScreen()
            val currentRoute = navController.currentDestination?.route
            if (currentRoute != "dashboard") {
                navController.navigate("dashboard")
            }
        }
    }
    // Collect the redirect state from ViewModel
    val redirectToMyPlansScreen by dashboardViewModel.restartMyPlansScreen.collectAsStateWithLifecycle()
    if (redirectToMyPlansScreen) {
        LaunchedEffect(Unit) {
            // Reset the redirect flag before navigating
            dashboardViewModel.resetRedirectToMyPlansScreen()
            val currentRoute = navController.currentDestination?.route
            // currentDestination.route holds the route pattern, so it is compared with the
            // template. navigate uses the bare path, which lets id fall back to its default of 0.
            if (currentRoute != "my_plans?id={id}") {
                navController.navigate("my_plans")
            }
        }
    }
    NavHost(
        navController = navController,
        startDestination = "dashboard",
        modifier = modifier
    ) {
        composable("dashboard") {
            // These callbacks and navigateTo run on every recomposition of this destination, not
            // only on first entry.
            onShowBottomNavBar(true)
            onToolbarUpdate(
                stringResource(R.string.dashboard),
                NavigationIcon.Home,
                NavigationAction.Profile
            )
            dashboardViewModel.navigateTo("dashboard")
            DashboardScreen(dashboardViewModel,navController)

        }
        composable(
            route = "my_plans?id={id}",
            arguments = listOf(
                navArgument("id") {
                    type = NavType.IntType
                    defaultValue = 0
                }
            )
        ) { backStackEntry ->
            onShowBottomNavBar(true)
            onToolbarUpdate(
                stringResource(R.string.my_plans),
                NavigationIcon.Home,
                NavigationAction.Profile
            )
            dashboardViewModel.navigateTo("my_plans?id={id}")
            // id has a default of 0, so -1 is only reached when arguments is null. For example,
            // "my_plans" yields 0 and "my_plans?id=7" yields 7.
            val transactionId = backStackEntry.arguments?.getInt("id") ?: -1
            MyPlansScreen(
                dashboardViewModel,
                transactionId,
                onNavigateToChangePlan = {
                    ComposeBackStack.addBackStack {
                        dashboardViewModel.forceRedirectToMyPlans()
                    }
                    navController.navigateToChangePlan()
                },
                onNavigateToMyPlan = {
                    navController.navigateToMyPlans(0)
                }
            )
        }

        // The remaining routes delegate bar and toolbar setup and their content to helper
        // composables.
        composable("support") {
            navigationHostSupport(onShowBottomNavBar,onToolbarUpdate,supportViewModel)

        }

        composable("more") {
            navigationHostMore(onShowBottomNavBar,onToolbarUpdate,dashboardViewModel,navController)

        }

        composable("change_plan"){
            navigationHostChangePlan(onShowBottomNavBar,onToolbarUpdate,dashboardViewModel)
        }
    }
}
