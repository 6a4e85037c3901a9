/*
 * Holds fixed ARGB color constants; SDUITheme.parseColor maps the names "totalblue" and "totalred"
 * to TotalBlue and TotalRed.
 */
package com.selnonia.sdui.theme

import androidx.compose.ui.graphics.Color

// Define Total Wireless colors
object TotalWirelessColors {
    val Blue = Color(0xFF0066CC)
    val DeepBlue = Color(0xFF003366)
    val LightBlue = Color(0xFF4D94D9)
    val White = Color.White
    val TotalBlue = Color(0xFF000330)
    val Black = Color.Black
    val Gray = Color(0xFF666666)
    val LightGray = Color(0xFFE5E5E5)
    val Background = Color(0xFFF5F5F5)
    val TotalWarning = Color(0xFFFFF9E6)
    val TotalError = Color(0xFFFFEBEE)
    val TotalRed = Color(0xFFEE0000)
}
