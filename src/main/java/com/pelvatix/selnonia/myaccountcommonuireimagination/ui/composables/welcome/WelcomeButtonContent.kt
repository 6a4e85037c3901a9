package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.welcome

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.pelvatix.theme.galanoGrotesqueFont

import com.pelvatix.selnonia.myaccount_reimag_commonui.R

/**
 * RowScope receiver matches the Material3 button content slot, so this lambda can be passed
 * directly as a button's content.
 */
private val welcomeButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.get_started),
        color = Color.White,
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = galanoGrotesqueFont
    )
}
