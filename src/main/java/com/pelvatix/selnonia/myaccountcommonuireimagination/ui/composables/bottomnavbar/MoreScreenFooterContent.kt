/*
 * Builds the closing block of the More screen as a single lazy list item: a Privacy heading with
 * four menu rows, a full-width log-out button and the version text, separated by spacers. None of
 * the rows or the button navigates directly. Each one passes a fixed route string to
 * dashboardViewModel.navigateTo, so these strings must match the routes that the view model's
 * route handling expects.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.bottomnavbar

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.DashboardViewModel
import com.pelvatix.selnonia.myaccount_reimag_commonui.R

/**
 * Because this is an extension on LazyItemScope, it can only be called inside an item block of a
 * lazy list.
 */
@Composable
internal fun LazyItemScope.MoreScreenItem5(dashboardViewModel: DashboardViewModel) {
    // Menu: Privacy
    MoreMenuHeadings(stringResource(R.string.moreMenu_privacy))
    // Three of the privacy rows pass the external-link icon. The user agreement row below leaves
    // painter at the MoreMenuItems default.
    MoreMenuItems(
        value = stringResource(R.string.moreMenu_privacyPolicy),
        onClick = { dashboardViewModel.navigateTo("legacyPrivacyPolicy") },
        painter = painterResource(R.drawable.ic_external_link)
    )
    MoreMenuItems(
        value = stringResource(R.string.moreMenu_userAgreement),
        onClick = { dashboardViewModel.navigateTo("legacyEULA") }
    )
    MoreMenuItems(
        value = stringResource(R.string.moreMenu_privacyChoices),
        onClick = { dashboardViewModel.navigateTo("legacyPrivacyChoices") },
        painter = painterResource(R.drawable.ic_external_link)
    )
    MoreMenuItems(
        value = stringResource(R.string.moreMenu_privacyCentral),
        onClick = { dashboardViewModel.navigateTo("legacyPrivacyCentral") },
        painter = painterResource(R.drawable.ic_external_link)
    )

    // Spacer
    Spacer(Modifier.height(dimensionResource(R.dimen.space_48dp)))

    // Logoff button
    OutlinedButton(
        onClick = { dashboardViewModel.navigateTo("logoff") },
        modifier = Modifier.fillMaxWidth()
    ) {
        // The first parameter of TextStyle.copy is color. This keeps every other bodyMedium
        // setting and only tints the label with the theme's primary colour.
        Text(
            text = stringResource(R.string.log_out),
            style = MaterialTheme.typography.bodyMedium.copy(MaterialTheme.colorScheme.primary)
        )
    }

    // Spacer
    Spacer(Modifier.height(dimensionResource(R.dimen.space_48dp)))

    // Get version details text
    GetVersionInfo()

    // Spacer
    Spacer(Modifier.height(dimensionResource(R.dimen.space_24dp)))
}
