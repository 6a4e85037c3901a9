/*
 * Draws a server-described plain view as an empty Compose Box whose size, corners and fill colour
 * come from ComponentProperties. RenderView picks one of two private paths: a progress-arc bar
 * when arcRadius is positive and arcPosition is set, otherwise a regular view. Each path builds
 * one Modifier chain step by step and hands it to a single Box, so the order of padding, sizing,
 * clipping and background decides what is drawn. Colours are parsed by SDUITheme.parseColor and
 * padding comes from ModifierUtils.applyPadding.
 */
package com.selnonia.sdui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.selnonia.sdui.models.ComponentProperties
import com.selnonia.sdui.models.ViewComponent
import com.selnonia.sdui.theme.SDUITheme
import com.selnonia.sdui.utils.ModifierUtils

@Composable
fun RenderView(
    component: ViewComponent
) {
    // Missing properties become a default ComponentProperties, so both paths can read fields
    // without checking the object for null.
    val properties = component.properties ?: ComponentProperties()
    
    // Early return: arcRadius with arcPosition - render progress arc view
    if (properties.arcRadius != null && properties.arcRadius!! > 0 && properties.arcPosition != null) {
        RenderProgressArcView(properties)
        return
    }
    
    // Regular view rendering
    RenderRegularView(properties)
}

@Composable
private fun RenderProgressArcView(properties: ComponentProperties) {
    val progressPercent = properties.progressPercent ?: 100
    // A progressPercent of 45 gives 0.45 of the width, and an absent value gives 1.0, a full-width
    // bar.
    val progress = progressPercent / 100f
    val arcRadius = properties.arcRadius ?: 0
    // Lowercased so that "BottomLeft" matches the branches below; an absent position falls back to
    // bottomright.
    val arcPosition = properties.arcPosition?.lowercase() ?: "bottomright"
    // Unlike the regular path, the colour is parsed and painted even when backgroundColor is null.
    val backgroundColor: Color = SDUITheme.parseColor(properties.backgroundColor)
    
    // Padding and fixed height
    var modifier = Modifier
        .then(ModifierUtils.applyPadding(Modifier, properties.padding))
        .height((properties.height ?: 18).dp)
    
    // Handle spanValue/spanTotal for width if available, otherwise use progressPercent
    val spanValue = properties.spanValue
    val spanTotal = properties.spanTotal
    // The spanTotal > 0 test avoids division by zero. For example, spanValue 3 and spanTotal 4
    // fill 0.75 of the width and override progressPercent. The span fraction is used as is, while
    // the progress fraction is clamped to 0..1.
    if (spanValue != null && spanTotal != null && spanTotal > 0) {
        val widthFraction = spanValue.toFloat() / spanTotal
        modifier = modifier.fillMaxWidth(widthFraction)
    } else {
        // Use progressPercent for width fill
        modifier = modifier.fillMaxWidth(progress.coerceIn(0f, 1f))
    }
    
    // Create shape with corner radii based on arcPosition
    // Only the corner named by arcPosition is rounded; the other three stay sharp (0.dp)
    val shape = when (arcPosition) {
        "bottomleft" -> RoundedCornerShape(
            bottomStart = arcRadius.dp,
            topStart = 0.dp,
            topEnd = 0.dp,
            bottomEnd = 0.dp
        )
        "topleft" -> RoundedCornerShape(
            topStart = arcRadius.dp,
            bottomStart = 0.dp,
            topEnd = 0.dp,
            bottomEnd = 0.dp
        )
        "topright" -> RoundedCornerShape(
            topEnd = arcRadius.dp,
            bottomEnd = 0.dp,
            topStart = 0.dp,
            bottomStart = 0.dp
        )
        "bottomright" -> RoundedCornerShape(
            bottomEnd = arcRadius.dp,
            topEnd = 0.dp,
            topStart = 0.dp,
            bottomStart = 0.dp
        )
        else -> RoundedCornerShape(arcRadius.dp) // All corners same
    }
    
    // Clipping comes after sizing and before the background, so the colour is painted only inside
    // the rounded corner.
    modifier = modifier.clip(shape)
    
    Box(
        modifier = modifier.background(backgroundColor)
    )
}

@Composable
private fun RenderRegularView(properties: ComponentProperties) {
    var modifier: Modifier = Modifier
    
    // paddingPercent.left is applied as a width fraction
    properties.paddingPercent?.let { paddingPercent ->
        val left = paddingPercent.left ?: 0
        val top = paddingPercent.top ?: 0
        if (left > 0 || top > 0) {
            if (left > 0) {
                val leftPercent = left / 100f
                // For example, left 25 gives fillMaxWidth(0.25). It sits first in the chain, ahead
                // of the padding and size rules added after it.
                modifier = modifier.then(Modifier.fillMaxWidth(leftPercent))
            }
        }
    }
    
    // Apply padding
    modifier = modifier.then(ModifierUtils.applyPadding(Modifier, properties.padding))
    
    // Apply height - use viewHeight if available, otherwise use height
    val height = properties.viewHeight ?: properties.height?.toDouble() ?: 0.0
    // viewHeight wins over height. With viewHeight null and height 12, the height is 12.0 dp. A
    // zero or absent value leaves the height to the content.
    if (height > 0) {
        modifier = modifier.then(Modifier.height(height.toFloat().dp))
    }
    
    // Apply width based on viewWidth, width, progressPercent, or spanValue/spanTotal
    when {
        // Only the first matching branch applies, in this order: viewWidth, width,
        // progressPercent, span, then full width. Zero or negative values fall through to the next
        // branch.
        properties.viewWidth != null && properties.viewWidth!! > 0 -> {
            modifier = modifier.then(Modifier.width(properties.viewWidth!!.toFloat().dp))
        }
        properties.width != null && properties.width!! > 0 -> {
            modifier = modifier.then(Modifier.width(properties.width!!.dp))
        }
        properties.progressPercent != null && properties.progressPercent!! > 0 -> {
            // A progressPercent of 60 fills 0.6 of the width, and the fraction is not clamped
            // here.
            val progressFraction = properties.progressPercent!! / 100f
            modifier = modifier.then(Modifier.fillMaxWidth(progressFraction))
        }
        // spanValue/spanTotal fraction along spanAxis (horizontal by default)
        properties.spanValue != null && properties.spanTotal != null && properties.spanTotal!! > 0 -> {
            val widthFraction = properties.spanValue!!.toFloat() / properties.spanTotal!!
            // A missing or unknown axis is treated as horizontal, and "vertical" applies the same
            // fraction to the height.
            when (properties.spanAxis?.lowercase()) {
                "horizontal" -> {
                    modifier = modifier.then(Modifier.fillMaxWidth(widthFraction))
                }
                "vertical" -> {
                    modifier = modifier.then(Modifier.fillMaxHeight(widthFraction))
                }
                else -> {
                    modifier = modifier.then(Modifier.fillMaxWidth(widthFraction))
                }
            }
        }
        else -> {
            modifier = modifier.then(Modifier.fillMaxWidth())
        }
    }
    
    // Apply background color with cornerRadius
    properties.backgroundColor?.let { bgColor ->
        val color = SDUITheme.parseColor(bgColor)
        
        // Clip to rounded corners when cornerRadius is set
        val cornerRadius = (properties.cornerRadius ?: 0).dp
        // cornerRadius only takes effect when a backgroundColor is set, because this clip sits
        // inside that block.
        if (cornerRadius > 0.dp) {
            modifier = modifier.then(Modifier.clip(RoundedCornerShape(cornerRadius)))
        }
        
        // The background is added after the clip so the colour follows the rounded shape.
        modifier = modifier.then(Modifier.background(color))
    }
    
    Box(
        modifier = modifier
    )
}
