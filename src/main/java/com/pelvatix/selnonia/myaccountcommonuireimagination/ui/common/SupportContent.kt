package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.bottomnavbar.SupportScreen
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.bottomnavbar.SupportViewModel

/**
 * Content of the "support" destination in the navigation host.
 * Runs as composable content, so both callbacks below fire on every call, not only when the
 * destination is first entered.
 */
@Composable
internal fun navigationHostSupport(
    onShowBottomNavBar: (Boolean) -> Unit,
    onToolbarUpdate: (
        title: String,
        navigationIcon: NavigationIcon,
        action: NavigationAction
    ) -> Unit,
    supportViewModel: SupportViewModel
) {
        // Bottom bar visible on Support
        onShowBottomNavBar.invoke(true)

        // Toolbar with home icon
        onToolbarUpdate.invoke(
            stringResource(R.string.support),
            NavigationIcon.Home,
            NavigationAction.Profile
        )

        SupportScreen(Modifier.background(Color.White), supportViewModel)
}
