/*
 * Draws a named drawable resource as a sized image that is clipped to rounded corners, with an
 * optional background colour. The name comes from name or, failing that, source. When neither
 * resolves to a drawable, nothing is drawn. Unlike the icon renderer, it attaches no click
 * actions.
 */
package com.selnonia.sdui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.newrelic.agent.android.instrumentation.LogInstrumentation
import com.selnonia.sdui.models.ImageComponent
import com.selnonia.sdui.theme.SDUITheme
import com.selnonia.sdui.utils.ModifierUtils

@Composable
fun RenderImage(component: ImageComponent) {
    val properties = component.properties ?: return
    val context = LocalContext.current
    
    // name takes precedence, and source is used only when name is null.
    val iconName = properties.name ?: properties.source
    val width = (properties.width ?: 100).dp
    // Either side defaults to 100, so a missing width with a height of 40 gives 100 by 40 dp.
    val height = (properties.height ?: 100).dp
    // A radius of 0 clips to plain square corners.
    val cornerRadius = (properties.cornerRadius ?: 0).dp

    // Resolve drawable
    val resId = if (iconName != null) {
        try {
            context.resources.getIdentifier(iconName, "drawable", context.packageName)
        } catch (e: Exception) {
            LogInstrumentation.e("SDUI", "Error finding drawable: $iconName", e)
            0
        }
    } else 0

    if (resId != 0) {
        // Size is chained before padding here, while the icon renderer applies padding first.
        var modifier = Modifier
            .size(width, height)
            
        // Apply padding
        modifier = ModifierUtils.applyPadding(modifier, properties.padding)
        
        // Apply corner radius
        modifier = modifier.clip(RoundedCornerShape(cornerRadius))
        
        // Apply background color
        properties.backgroundColor?.let { colorStr ->
             val bgColor = SDUITheme.parseColor(colorStr)
             // The background comes after the clip, so the fill follows the rounded corners.
             modifier = modifier.background(bgColor)
        }
        
        Image(
            painter = painterResource(resId),
            contentDescription = properties.accessibilityText ?: "",
            modifier = modifier,
            contentScale = ContentScale.Fit
        )
    }
}
