/*
 * Renders the error view's reload label in the same style as the logout label: bold, 16sp, 24sp
 * line height, galanoGrotesqueFont. It is a RowScope lambda for row-content slots, with its text
 * read from string resources so it follows the current language.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.selnonia.myaccount_reimag_commonui.R

internal val NSASduiErrorViewReloadText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.reload_data_sdui), fontSize = 16.sp,
        modifier = Modifier,
        fontWeight = FontWeight.Bold,
        fontFamily = galanoGrotesqueFont,
        lineHeight = 24.sp
    )
}
