/*
 * Turns loosely typed style strings from server-driven UI data into Compose colors, font sizes,
 * weights, families and alignment values. Each parser is a standalone function with no shared
 * state, so it can be called in any order. Unknown or null input gets a fixed default (black,
 * FontWeight.Normal, "start") or null, which leaves the choice to the caller.
 */
package com.selnonia.sdui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

object SDUITheme {
    /**
     * Matching ignores case because the name is lowercased first, so "TotalBlue" and "totalblue"
     * hit the same entry, and named entries are checked before hex parsing.
     */
    fun parseColor(colorString: String?): Color {
        return colorString?.let {
            when (it.lowercase()) {
                "black", "totalblack" -> Color.Black
                "white" -> Color.White
                "clear" -> Color.Transparent
                "transparent" -> Color.Transparent
                "totalblue" -> TotalWirelessColors.TotalBlue
                "totalred" -> TotalWirelessColors.TotalRed
                "totallightgray" -> Color(0x99D8DADA)
                "totaldeepblue" -> Color(0xFF1A1C35)
                "totaltextsecondary" -> Color(0xFF525252)
                "totalhoneydew" -> Color(0xFFE6FCF4)
                "totalerror" -> Color(0xFFFFEBEE)
                "totalwarning" -> Color(0xFFFFF9E6)
                "totalneutral" -> Color(0xFFE5E5E5)
                "totalteal" -> Color(0xFF4DD9CB)
                "totalturquoise" -> Color(0xFF00C8B7)
                "totalsuccesslight" -> Color(0xFFF2FDE0)
                else -> {
                    // Only strings starting with "#" reach the platform parser; any other unknown
                    // name, including an empty string, gives black.
                    if (it.startsWith("#")) {
                        try {
                            // The platform parser accepts #RRGGBB or #AARRGGBB and throws
                            // otherwise, so "#12" lands in the catch and yields black.
                            Color(android.graphics.Color.parseColor(it))
                        } catch (e: Exception) {
                            Color.Black // Default to black for any parsing errors
                        }
                    } else {
                        Color.Black // Default to black if color format is invalid
                    }
                }
            }
        } ?: Color.Black // Default to black if color string is null
    }

    /**
     * Matches the style name exactly and with case, unlike parseColor; for example
     * "TotalTextMediumBold" gives 16 and "totaltextmedium" gives null.
     */
    fun parseFontSizeFromStyle(styleName: String?): Int? = when (styleName) {
        "TotalTextXSmallMedium" -> 12
        "TotalTextSmallMedium", "TotalTextSmallBold" -> 14
        "TotalTextMedium", "TotalTextMediumBold" -> 16
        "TotalTextLargeBold" -> 24
        else -> null
    }

    /**
     * The weight is lowercased, so "SemiBold" gives FontWeight.SemiBold, while "heavy" or null
     * gives FontWeight.Normal.
     */
    fun parseFontWeight(weight: String?): FontWeight = when (weight?.lowercase()) {
        "bold" -> FontWeight.Bold
        "medium" -> FontWeight.Medium
        "semibold" -> FontWeight.SemiBold
        "light" -> FontWeight.Light
        "thin" -> FontWeight.Thin
        else -> FontWeight.Normal
    }

    /**
     * Accepts the same six exact style names as parseFontSizeFromStyle, so a style that has a size
     * also has this family.
     */
    fun parseFontFamily(styleName: String?): FontFamily? = when (styleName) {
        "TotalTextSmallBold",
        "TotalTextMediumBold",
        "TotalTextLargeBold",
        "TotalTextSmallMedium",
        "TotalTextMedium",
        "TotalTextXSmallMedium"
        -> galanoGrotesqueFont

        else -> null
    }

    /**
     * Bold is tested before Medium, so "TotalTextMediumBold" returns Bold and "TotalTextMedium"
     * returns Medium.
     */
    fun parseFontWeightFromStyle(styleName: String?): FontWeight? = when {
        styleName?.contains("Bold", ignoreCase = true) == true -> FontWeight.Bold
        styleName?.contains("Medium", ignoreCase = true) == true -> FontWeight.Medium
        else -> null
    }

    /**
     * Any non-null value passes through lowercased without validation, so "Center" becomes
     * "center".
     */
    fun parseAlignment(alignment: String?): String {
        return alignment?.lowercase() ?: "start"
    }
}
