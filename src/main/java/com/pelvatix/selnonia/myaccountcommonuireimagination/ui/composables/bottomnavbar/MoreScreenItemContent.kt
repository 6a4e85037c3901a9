/*
 * Renders the message section of the More menu as one lazy-list item: a heading, a single inbox
 * entry, then fixed bottom spacing.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.bottomnavbar

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.DashboardViewModel

@Composable
internal fun LazyItemScope.MoreScreenItem1(
    dashboardViewModel: DashboardViewModel
) {
        MoreMenuHeadings(
            value = stringResource(R.string.moreMenu_message)
        )
        // The badge count is read from the dashboard view model each time this item composes. A
        // tap only asks that view model to navigate to the legacy message center route.
        MoreMenuItems(
            value = stringResource(R.string.moreMenu_inbox),
            onClick = { dashboardViewModel.navigateTo("legacyMessageCenter") },
            count = dashboardViewModel.messageCenterNotificationCount
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_48dp)))
    }
