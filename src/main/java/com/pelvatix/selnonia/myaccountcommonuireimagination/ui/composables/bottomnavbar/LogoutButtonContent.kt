/*
 * Shows the localized logout label as bold 16sp text in the deepBlue theme colour, for use inside
 * a row.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.bottomnavbar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.pelvatix.theme.deepBlue
import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.selnonia.myaccount_reimag_commonui.R

/**
 * The RowScope receiver means this can only be called inside a row's content lambda.
 */
@Composable
fun RowScope.LogoutButtonContent() {
    // Resolved against the current configuration, so the label follows the device locale.
    val text = stringResource(R.string.moreMenu_logout)
    
    // A 24sp line height over 16sp text leaves 8sp of extra leading.
    Text(
        text = text,
        color = deepBlue,
        fontSize = 16.sp,
        fontFamily = galanoGrotesqueFont,
        fontWeight = FontWeight.Bold,
        lineHeight = 24.sp,
    )
}
