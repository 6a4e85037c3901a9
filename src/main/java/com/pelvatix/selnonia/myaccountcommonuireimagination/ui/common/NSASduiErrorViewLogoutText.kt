/*
 * Renders the error view's logout label as bold 16sp text with a 24sp line height in
 * galanoGrotesqueFont. The RowScope receiver lets it go into row-content slots, and the label is
 * read from string resources so it follows the current configuration's language.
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

internal val NSASduiErrorViewLogoutText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.moreMenu_logout), fontSize = 16.sp,
        modifier = Modifier,
        fontWeight = FontWeight.Bold,
        fontFamily = galanoGrotesqueFont,
        lineHeight = 24.sp
    )
}
