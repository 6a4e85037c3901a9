/*
 * Draws a named drawable resource as a fixed-size icon and, when the server data carries actions,
 * makes it clickable. The drawable is looked up by name at composition time, and nothing is drawn
 * when the properties are missing or the lookup fails. On click, "dismiss" actions go to the
 * dismiss handlers supplied through composition locals when they are present. Every other action,
 * and any dismiss with no matching handler, goes to SduiActionManager along with the current line
 * parameter value.
 */
package com.selnonia.sdui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.newrelic.agent.android.instrumentation.LogInstrumentation
import com.selnonia.sdui.models.IconComponent
import com.selnonia.sdui.navigation.SduiActionManager
import com.selnonia.sdui.renderer.LocalCurrentLineParamState
import com.selnonia.sdui.utils.ModifierUtils

@Composable
fun RenderIcon(component: IconComponent) {
    // With no properties the composable returns at once, so it emits nothing and takes no space.
    val properties = component.properties ?: return
    val context = LocalContext.current
    
    // An empty or missing name skips the lookup and yields 0, which also means nothing is drawn.
    val iconName = properties.name ?: ""
    val currentLineParam = LocalCurrentLineParamState.current
    // The value is read once here so it can be both a remember key and the argument passed to
    // SduiActionManager.
    val currentLineParamValue = currentLineParam?.value
    
    // Each side falls back to 24 on its own, so a width of null with a height of 32 gives a 24 by
    // 32 dp icon.
    val width = (properties.width ?: 24).dp
    val height = (properties.height ?: 24).dp

    // Resolve drawable
    val resId = if (iconName.isNotEmpty()) {
        try {
            // A missing drawable makes getIdentifier return 0. A thrown exception is mapped to the
            // same 0, so both cases end in the skip below.
            context.resources.getIdentifier(iconName, "drawable", context.packageName)
        } catch (e: Exception) {
            LogInstrumentation.e("SDUI", "Error finding drawable for icon: $iconName", e)
            0
        }
    } else 0

    if (resId != 0) {
        var modifier: Modifier = Modifier
        
        // Apply padding
        modifier = ModifierUtils.applyPadding(modifier, properties.padding)
        modifier = modifier.size(width, height)
        
        // Handle click actions
        // Support both an actions list and a single action
        val actions = properties.actions
        val singleAction = properties.action
        
        // An empty action list with no single action leaves the icon without a click handler.
        if ((actions != null && actions.isNotEmpty()) || singleAction != null) {
            val dismissHandler = LocalToastDismissHandler.current
            val dismissOfferHandler = LocalDismissOfferHandler.current
            // The keys rebuild the lambda whenever the handlers, context or line value change, so
            // a click never uses stale captures.
            val clickAction = remember(actions, singleAction, dismissHandler, dismissOfferHandler, context, currentLineParamValue) {
                {
                    // A non-empty list wins, and the single action is then ignored.
                    if (actions != null && actions.isNotEmpty()) {
                        // Execute all actions in sequence
                        actions.forEach { action ->
                            if (action.type == "dismiss" && (action.flowName == "dismiss_offer" || action.flowName == "pegaDismiss") && dismissOfferHandler != null) {
                                dismissOfferHandler.invoke()
                            } else if (action.type == "dismiss" && dismissHandler != null) {
                                dismissHandler.invoke()
                            } else {
                                SduiActionManager.handleAction(context, action, currentLineParamValue)
                            }
                        }
                    } else if (singleAction != null) {
                        if (singleAction.type == "dismiss" && (singleAction.flowName == "dismiss_offer" || singleAction.flowName == "pegaDismiss") && dismissOfferHandler != null) {
                             dismissOfferHandler.invoke()
                        } else if (singleAction.type == "dismiss" && dismissHandler != null) {
                            dismissHandler.invoke()
                        } else {
                            SduiActionManager.handleAction(context, singleAction, currentLineParamValue)
                        }
                    }
                }
            }
            modifier = modifier.clickable(onClick = clickAction)
        }

        // Blank accessibility text means no content description
        val contentDescription = properties.accessibilityText?.takeIf { it.isNotBlank() }
        
        // Color.Unspecified keeps the drawable's own colours instead of tinting it with the
        // content colour.
        Icon(
            painter = painterResource(resId),
            contentDescription = contentDescription,
            modifier = modifier,
            tint = Color.Unspecified
        )
    }
}
