/*
 * Groups one horizontal and one vertical alignment into a single value.
 */
package com.selnonia.sdui.components

import androidx.compose.ui.Alignment

internal data class LayoutAlignment(
    val horizontal: Alignment.Horizontal,
    val vertical: Alignment.Vertical
)
