/*
 * Draws the back drawable untinted, as Color.Unspecified keeps its own colours, with an empty
 * description. Its body matches NSAReImaginationTopBarIcon, so both bars show the same drawable.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.pelvatix.selnonia.myaccount_reimag_commonui.R

internal val ReImaginationTopAppBarBackIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_menu_back),
        contentDescription = "",
        tint = Color.Unspecified
    )
}
