/*
 * Builds the support block of the same More menu inside a lazy list item, with the same shape as
 * the plans block: a heading, a two-tile row, three text rows, then trailing space. Support runs
 * the caller's optional callback. Chat, store, feedback and the web row each pass a fixed route
 * string to DashboardViewModel.navigateTo. No state is kept here, and the order of the calls is
 * the order shown on screen.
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.DashboardViewModel

// Support section of the More menu.
@Composable
internal fun LazyItemScope.MoreScreenItem4(
    dashboardViewModel: DashboardViewModel,
    onSupportClick: (() -> Unit)?
) {
        MoreMenuHeadings(
            stringResource(
                R.string.moreMenu_support
            )
        )
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // When onSupportClick is null, the ?. call skips it and this tile's tap has no effect.
            MoreMenuIconWidgets(
                stringResource(
                    R.string.moreMenu_supportMenu
                ), R.drawable.ic_support_icon_new
            ) { onSupportClick?.invoke() }
            Spacer(
                Modifier.width(dimensionResource(R.dimen.space_16dp))
            )
            // Chat always goes through the view model, whatever the caller supplies for support.
            MoreMenuIconWidgets(
                stringResource(
                    R.string.moreMenu_chat
                ), R.drawable.ic_chat_with_us_icon_new
            ) { dashboardViewModel.navigateTo("chatSupport") }
        }
        MoreMenuItems(
            stringResource(
                R.string.moreMenu_store
            ),
            onClick = { dashboardViewModel.navigateTo("legacyStoreLocator") },
        )
        MoreMenuItems(
            stringResource(
                R.string.moreMenu_feedback
            ),
            onClick = { dashboardViewModel.navigateTo("legacyFeedback") },
        )
        // This is the only row in either section given a painter, the external-link icon. The
        // other rows get whatever MoreMenuItems uses when painter is omitted.
        MoreMenuItems(
            stringResource(
                R.string.moreMenu_totalWeb
            ),
            onClick = { dashboardViewModel.navigateTo("totalwirelessHome") },
            painter = painterResource(R.drawable.ic_external_link),
        )
        // The same 48dp closing space as the plans block separates this section from what follows.
        Spacer(
            Modifier.height(dimensionResource(R.dimen.space_48dp))
        )
    }
