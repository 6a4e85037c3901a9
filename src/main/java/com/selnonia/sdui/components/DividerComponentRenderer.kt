/*
 * Renders a DividerComponent's properties as a divider line, or nothing when the properties are
 * null. A width given without a height draws a vertical bar that fills the parent's height; every
 * other combination draws a Material horizontal divider that defaults to 1dp thick. Padding is
 * applied to the modifier first, so it surrounds the line in both cases.
 */
package com.selnonia.sdui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.selnonia.sdui.models.DividerComponent
import com.selnonia.sdui.theme.SDUITheme
import com.selnonia.sdui.utils.ModifierUtils

@Composable
fun RenderDivider(component: DividerComponent) {
    // Null properties emit no UI at all.
    val props = component.properties ?: return
    val color = SDUITheme.parseColor(props.color)
    // Height and width become dp counts, so a height of 2 gives a 2dp line; each stays null when
    // unset so that the branch below can tell which ones were given.
    val thickness = props.height?.dp
    val dividerWidth = props.width?.dp
    val padding = props.padding

    // Apply padding to the divider
    val dividerModifier = ModifierUtils.applyPadding(Modifier, padding)

    // Check if width is specified (vertical divider scenario)
    if (dividerWidth != null && thickness == null) {
        // Vertical divider: use width instead of height
        Box(
            modifier = dividerModifier
                .width(dividerWidth)
                .fillMaxHeight()
                .background(color)
        )
    } else {
        // Standard horizontal divider
        HorizontalDivider(
            modifier = dividerModifier,
            thickness = thickness ?: 1.dp,
            color = color
        )
    }
}
