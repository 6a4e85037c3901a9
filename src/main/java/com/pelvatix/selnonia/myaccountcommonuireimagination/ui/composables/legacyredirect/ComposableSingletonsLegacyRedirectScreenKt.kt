package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.legacyredirect

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.selnonia.myaccount_reimag_commonui.R

/**
 * The label of the legacy redirect page's button. The RowScope receiver lets this be passed as
 * the content of a row-based slot. It draws the label as white, bold, centered text.
 */
@Composable
internal fun RowScope.LegacyRedirectButtonLabel() {
        Text(
            stringResource(R.string.legacy_redirect_button),
            color = Color.White,
            fontSize = 16.sp,
            fontStyle = FontStyle.Normal,
            fontWeight = FontWeight.Bold,
            fontFamily = galanoGrotesqueFont,
            textAlign = TextAlign.Center,
            lineHeight = 18.sp
        )
}
