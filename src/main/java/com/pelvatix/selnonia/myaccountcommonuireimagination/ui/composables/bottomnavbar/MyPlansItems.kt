/*
 * Builds the plans block of a More menu inside a lazy list item: a heading, a row of two icon
 * tiles, three text rows and trailing space, drawn top to bottom in call order. Each tap either
 * runs the optional callback from the caller or passes a fixed route string to
 * DashboardViewModel.navigateTo. Nothing is kept between recompositions.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.bottomnavbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.DashboardViewModel

// Plans section of the More menu.
@Composable
internal fun LazyItemScope.MoreScreenItem3(
    dashboardViewModel: DashboardViewModel,
    navigateBackToMyPlans: (() -> Unit)?
) {
        MoreMenuHeadings(
            stringResource(
                R.string.moreMenu_plans
            )
        )
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // My Plans uses the caller's callback instead of the view model. When
            // navigateBackToMyPlans is null, the ?. call skips it and the tap does nothing.
            MoreMenuIconWidgets(
                stringResource(
                    R.string.moreMenu_myPlans
                ), R.drawable.ic_my_plans_icon_new
            ) { navigateBackToMyPlans?.invoke() }
            // A fixed 16dp gap keeps the two tiles apart in the row.
            Spacer(
                Modifier.width(dimensionResource(R.dimen.space_16dp))
            )
            // Rewards does not depend on any caller callback. It always asks the view model for
            // the same literal route.
            MoreMenuIconWidgets(
                stringResource(
                    R.string.moreMenu_rewards
                ), R.drawable.ic_rewards_icon_new
            ) { dashboardViewModel.navigateTo("legacyTotalRewards") }
        }
        // Each text row maps to one literal route, so editing a string changes the destination of
        // that row alone.
        MoreMenuItems(
            stringResource(
                R.string.moreMenu_addPlan
            ),
            onClick = { dashboardViewModel.navigateTo("legacyAddDevice") },
        )
        MoreMenuItems(
            stringResource(
                R.string.moreMenu_activate
            ),
            onClick = { dashboardViewModel.navigateTo("activateDevice") },
        )
        MoreMenuItems(
            stringResource(
                R.string.moreMenu_lineLock
            ),
            onClick = { dashboardViewModel.navigateTo("legacyLineLock") },
        )
        // 48dp of empty space closes the section before whatever follows it in the list.
        Spacer(
            Modifier.height(dimensionResource(R.dimen.space_48dp))
        )
    }
