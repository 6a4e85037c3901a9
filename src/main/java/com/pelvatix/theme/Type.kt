/*
 * Declares the font families the theme's text uses, built from font resources in the common UI
 * module.
 */
package com.pelvatix.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import com.pelvatix.selnonia.myaccount_reimag_commonui.R

/**
 * The brand face: bold, medium and medium italic.
 */
val galanoGrotesqueFont = FontFamily(
    Font(R.font.galano_grotesque_bold, FontWeight.Bold),
    Font(R.font.galano_grotesque_medium, FontWeight.Medium),
    Font(R.font.galano_grotesque_medium_italic, FontWeight.Medium, FontStyle.Italic),
)

/**
 * Has a single regular face, so text asking for another weight or style is matched to this one.
 */
val verizonNhgedsFont = FontFamily(Font(R.font.verizonnhgeds_regular))
