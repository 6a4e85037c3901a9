/*
 * Builds the dashboard's top bar by passing the focus requester, title, scroll behavior and
 * optional nav data to NSAReImaginationTopBar. The navigation icon is fixed to Home and the action
 * to Profile.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import com.selnonia.sdui.models.NavDataItem

// Top bar content of the dashboard scaffold.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun NSAReImaginationAppTopBar(
    focusRequester: FocusRequester,
    toolbarTitle: String,
    scrollBehavior: TopAppBarScrollBehavior,
    navDataItem: NavDataItem?
) {
    // The home, profile and back callbacks are passed as empty lambdas, so those handlers of the
    // wrapped bar do nothing when called from here.
    NSAReImaginationTopBar(
        focusRequester = focusRequester,
        toolbarTitle = toolbarTitle,
        navigationIcon = NavigationIcon.Home,
        navigationAction = NavigationAction.Profile,
        scrollBehavior = scrollBehavior,
        onMenuHome = { },
        onMenuProfile = {},
        onBackPressed = {},
        navDataItem = navDataItem
    )
}
