/*
 * Shows the account screens inside one Material scaffold whose top bar, bottom bar and navigation
 * graph share state held here. NavigationHost reports each destination's toolbar title, icon,
 * action and bottom bar visibility through callbacks, and those values then drive
 * ReImaginationTopAppBar and BottomNavigationBar. The account request is launched once per
 * dashboard view model. Each route change re-expands the collapsing top bar, and each title change
 * moves focus to the top bar.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalFocusManager
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.bottomnavbar.BottomNavigationBar
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.bottomnavbar.SupportViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.DashboardViewModel
import kotlinx.coroutines.android.awaitFrame

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReImaginationApp(
    dashboardViewModel: DashboardViewModel,
    supportViewModel: SupportViewModel,
    onMenuHome: () -> Unit = {},
    onMenuProfile: () -> Unit = {},
    onBackPressed: () -> Unit = {}
) {
    // The same controller goes to BottomNavigationBar and NavigationHost, and its current back
    // stack entry supplies the route key below.
    val navController = rememberNavController()
    // These four values live here because NavigationHost writes them and the bars read them, so a
    // destination change recomposes both bars.
    var showBottomNavBar by remember { mutableStateOf(true) }
    var toolbarTitle by remember { mutableStateOf("") }
    var navigationIcon by remember { mutableStateOf(NavigationIcon.None) }
    var navigationAction by remember { mutableStateOf(NavigationAction.None) }
    val focusManager = LocalFocusManager.current
    // The account, its lines and what the dashboard shows are loaded when the native app appears.
    LaunchedEffect(dashboardViewModel) {
        dashboardViewModel.performAccountDetailsRequest(false)
    }
    MaterialTheme {
        val topAppBarState = rememberTopAppBarState()

        val navBackStackEntry by navController.currentBackStackEntryAsState()
        // With no back stack entry yet the route is empty, so the effect below still has a
        // non-null key.
        val currentRoute = navBackStackEntry?.destination?.route ?: ""
        LaunchedEffect(currentRoute) {
            // The scroll state outlives destinations, so without zeroing both offsets a bar
            // collapsed on one screen would stay hidden on the next.
            topAppBarState.heightOffset = 0f
            topAppBarState.contentOffset = 0f
        }
        // With enterAlways the bar hides while content scrolls down and comes back on any upward
        // scroll, fed by the nested scroll connection on the scaffold.
        val scrolledBarBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior(topAppBarState)

        val focusRequester = remember { FocusRequester() }
        // The top bar's back first tries ComposeBackStack.popBackStack, and the host's
        // onBackPressed runs only when that returns false.
        Scaffold(
            modifier = Modifier.nestedScroll(scrolledBarBehavior.nestedScrollConnection),
            topBar = {
                ReImaginationTopAppBar(
                    focusRequester = focusRequester,
                    toolbarTitle = toolbarTitle,
                    navigationIcon = navigationIcon,
                    navigationAction = navigationAction,
                    scrollBehavior = scrolledBarBehavior,
                    onMenuHome = onMenuHome,
                    onMenuProfile = onMenuProfile,
                    onBackPressed = { if (!ComposeBackStack.popBackStack()) onBackPressed() }
                )
            },
            bottomBar = {
                if (showBottomNavBar) {
                    // The notification count is read from the dashboard view model on every
                    // recomposition of the bottom bar.
                    BottomNavigationBar(
                        navController = navController,
                        onItemClicked = { dashboardViewModel.navigateTo(it) },
                        notificationCount = dashboardViewModel.messageCenterNotificationCount
                    )
                }
            },
            contentWindowInsets = WindowInsets(0, 0, 0, 0)
        ) { innerPadding ->
            NavigationHost(
                navController = navController,
                dashboardViewModel = dashboardViewModel,
                supportViewModel = supportViewModel,
                modifier = Modifier.padding(innerPadding),
                onShowBottomNavBar = { showBottomNavBar = it },
                onToolbarUpdate = { title,icon, action ->
                    toolbarTitle = title
                    navigationIcon = icon
                    navigationAction = action
                }
            )
            // Keyed on the title, so two destinations with the same title do not move focus again.
            LaunchedEffect(toolbarTitle) {
                // Clear the current focus first
                focusManager.clearFocus(true)
                // Then wait one frame and request focus
                awaitFrame()
                // The one-frame wait lets the top bar recompose with the new title before the
                // requester asks for focus.
                focusRequester.requestFocus()
            }
        }
    }
}
