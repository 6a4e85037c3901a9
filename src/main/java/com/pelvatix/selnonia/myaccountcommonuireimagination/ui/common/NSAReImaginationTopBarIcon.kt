/*
 * Draws the back drawable in its own colours, since Color.Unspecified skips tinting. Its
 * description is an empty string rather than null, unlike the hamburger icon.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.pelvatix.selnonia.myaccount_reimag_commonui.R

internal val NSAReImaginationTopBarIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_menu_back),
        contentDescription = "",
        tint = Color.Unspecified
    )
}
