/*
 * Draws the hamburger drawable in its own colours, as Color.Unspecified skips tinting. The null
 * description gives it no spoken text for accessibility services.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.pelvatix.selnonia.myaccount_reimag_commonui.R

internal val ReImaginationTopAppBarHamburgerIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_hamburger),
        contentDescription = null,
        tint = Color.Unspecified
    )
}
