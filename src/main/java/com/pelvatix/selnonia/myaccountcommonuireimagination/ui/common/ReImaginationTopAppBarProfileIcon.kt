/*
 * Draws the profile drawable with Icon's default tint, the current content colour. Unlike the
 * other icons, it has a description from the profile_text resource that accessibility services can
 * announce.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.pelvatix.selnonia.myaccount_reimag_commonui.R

internal val ReImaginationTopAppBarProfileIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_menu_profile),
        contentDescription = stringResource(R.string.profile_text)
    )
}
