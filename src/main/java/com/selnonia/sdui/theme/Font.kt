/*
 * Declares one font family with three faces (bold, medium and medium italic) and no regular-weight
 * face; SDUITheme.parseFontFamily and the tooltip dialog use it.
 */
package com.selnonia.sdui.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import com.selnonia.sdui.R

val galanoGrotesqueFont = FontFamily(
    Font(R.font.galano_grotesque_bold, FontWeight.Bold),
    Font(R.font.galano_grotesque_medium, FontWeight.Medium),
    Font(R.font.galano_grotesque_medium_italic, FontWeight.Medium, FontStyle.Italic),

    )
