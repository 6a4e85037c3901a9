package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common

import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import com.selnonia.sdui.models.NavDataItem

// Top bar content of the dashboard scaffold.
internal class TopBarContent(
    private val focusRequester: FocusRequester,
    private val toolbarTitle: String,
    private val scrollBehavior: TopAppBarScrollBehavior,
    private val navDataItem: NavDataItem
) : @Composable () -> Unit {
    /**
     * Every argument is fixed at construction, so a changed title, scroll behavior or nav item
     * only shows up once a new instance is created.
     */
    @Composable
    override fun invoke() {
        NSAReImaginationTopBar(
            focusRequester = focusRequester,
            toolbarTitle = toolbarTitle,
            navigationIcon = NavigationIcon.Home,
            onNavigationIconClick = NavigationAction.Profile,
            scrollbehavior = scrollBehavior,
            navigationClick = { },
            navigateToNotifications = {},
            navigateToHelp = {},
            navDataItem = navDataItem
        )
    }
}
