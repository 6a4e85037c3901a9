/*
 * Builds a Material 3 light colour scheme from the brand colours for the sign-in screens. It also
 * exposes the shared text colour and brand font through plain functions for code that reads them
 * that way.
 */
package com.pelvatix.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily

/**
 * Only the listed roles are set; every other role keeps the default that lightColorScheme gives
 * it.
 */
private val loginColorScheme = lightColorScheme(
    primary = primaryLight,
    onPrimary = onPrimaryLight,
    primaryContainer = primaryContainerLight,
    onPrimaryContainer = onPrimaryContainerLight,
    secondary = secondaryLight,
    onSecondary = onSecondaryLight,
    tertiary = tertiaryLight,
    onTertiary = onTertiaryLight,
    error = errorLight,
    onError = onErrorLight,
    background = backgroundLight,
    onBackground = onBackgroundLight,
    surface = surfaceLight,
    onSurface = onSurfaceLight,
    outline = outlineLight,
)

/**
 * The theme of the sign-in and welcome screens: the light brand colours.
 */
@Composable
fun SelnoniaAppLoginTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = loginColorScheme, content = content)
}

fun getTextColor(): Color = textColor

fun getGalanoGrotesqueFont(): FontFamily = galanoGrotesqueFont
