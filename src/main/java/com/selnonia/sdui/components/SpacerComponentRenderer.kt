/*
 * Builds a spacer sized from optional properties: padding is applied first, then a single size
 * dimension or an 8dp default height.
 */
package com.selnonia.sdui.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.selnonia.sdui.models.SpacerComponent
import com.selnonia.sdui.utils.ModifierUtils

@Composable
fun RenderSpacer(component: SpacerComponent) {
    val properties = component.properties

    var modifier: Modifier = Modifier

    properties?.let {
        if (it.padding != null) {
            modifier = ModifierUtils.applyPadding(modifier, it.padding)
        }

        // Height beats width; zero or negative counts as unset, so height 0 with width 12 gives a
        // 12dp-wide spacer.
        if (it.height != null && it.height > 0) {
            modifier = modifier.height(it.height.dp)
        } else if (it.width != null && it.width > 0) {
            modifier = modifier.width(it.width.dp)
        } else if (it.padding == null) {
            modifier = modifier.height(8.dp)
        }
    } ?: run {
        modifier = modifier.height(8.dp)
    }

    Spacer(modifier = modifier)
}
