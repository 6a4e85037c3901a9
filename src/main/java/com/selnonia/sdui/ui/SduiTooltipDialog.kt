package com.selnonia.sdui.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * A composable lambda so it can be passed as a slot; the tint is always black.
 */
val closeDialogIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Close, contentDescription = "Close Dialog", tint = Color.Black)
}
