/*
 * Draws a dashed line on a Canvas from a DottedLineComponent, or nothing when its properties are
 * null. The axis string is lowercased, and only "vertical" selects a vertical line; anything else
 * selects the horizontal default. Width and height default to 1dp and set the canvas size inside
 * the padding. The line runs through the centre of the canvas along the chosen axis, and its
 * stroke is as thick as the other dimension.
 */
package com.selnonia.sdui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.unit.dp

import com.selnonia.sdui.models.DottedLineComponent
import com.selnonia.sdui.theme.SDUITheme
import com.selnonia.sdui.utils.ModifierUtils

@Composable
fun RenderDottedLine(component: DottedLineComponent) {
    val props = component.properties ?: return
    // Null, unknown or differently cased values other than "vertical" all produce a horizontal
    // line.
    val axis = props.axis?.lowercase() ?: "horizontal"
    val width = (props.width ?: 1).dp
    val height = (props.height ?: 1).dp
    val color = SDUITheme.parseColor(props.color)

    // Apply padding to the container before drawing
    val containerModifier = ModifierUtils.applyPadding(Modifier, props.padding)

    val finalModifier = if (axis == "vertical") {
        containerModifier.width(width).height(height)
    } else {
        containerModifier.width(width).height(height)
    }

    // Create dashed path effect: dash length 5px, gap length 3px
    val dashPathEffect = PathEffect.dashPathEffect(
        floatArrayOf(5f, 3f),
        0f
    )

    // With a vertical axis, width 2 and height 40, the line runs from (1dp, 0) to (1dp, 40dp) with
    // a 2dp stroke; the dash lengths are raw pixels and do not scale with dp.
    Canvas(modifier = finalModifier) {
        if (axis == "vertical") {
            // Draw vertical dotted line
            drawLine(
                color = color,
                start = Offset(size.width / 2f, 0f),
                end = Offset(size.width / 2f, size.height),
                strokeWidth = width.toPx(),
                pathEffect = dashPathEffect
            )
        } else {
            // Draw horizontal dotted line (default)
            drawLine(
                color = color,
                start = Offset(0f, size.height / 2f),
                end = Offset(size.width, size.height / 2f),
                strokeWidth = height.toPx(),
                pathEffect = dashPathEffect
            )
        }
    }
}
