/*
 * Renders a server-driven toast that slides down from above its slot, stays for a set time, then
 * slides back up and reports dismissal. Two coroutines share the `visible` flag. A timer clears it
 * after the duration, and an effect keyed on it animates the vertical offset. Content rendered
 * through DynamicRenderer can close the toast early through LocalToastDismissHandler, which takes
 * the same exit path. The toast keeps drawing until the offset reaches its hidden position.
 */
package com.selnonia.sdui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import com.selnonia.sdui.models.ToastNotificationComponent
import com.selnonia.sdui.renderer.DynamicRenderer
import com.selnonia.sdui.theme.SDUITheme

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// CompositionLocal to allow closing the toast from child components
val LocalToastDismissHandler = compositionLocalOf<(() -> Unit)?> { null }

// CompositionLocal to allow dismiss offer/message from child components
val LocalDismissOfferHandler = compositionLocalOf<(() -> Unit)?> { null }

@Composable
fun RenderToastNotification(component: ToastNotificationComponent, onDismiss: (() -> Unit)? = null) {
    val props = component.properties
    val content = component.content

    // Auto-dismiss after duration
    val duration = props?.duration ?: component.duration ?: 3000
    var visible by remember { mutableStateOf(true) }
    val scope = rememberCoroutineScope()

    // Keyed on component, so a new component restarts the timer. Duration is in milliseconds: with
    // the 3000 default the toast starts hiding at 3 s and onDismiss fires at about 3.3 s.
    LaunchedEffect(component) {
        delay(duration.toLong())
        visible = false
        // Give slide-up animation time to complete before removing
        delay(300)
        onDismiss?.invoke()
    }

    val backgroundColor = props?.backgroundColor ?: "TotalHoneyDew" // Default to TotalHoneyDew
    val cornerRadius = props?.cornerRadius ?: 0 // Default to no corner radius (sharp corners)
    // Each side of the padding falls back to 16 dp on its own, so a partial padding object keeps
    // the defaults for the sides it leaves out.
    val paddingVertical = props?.padding?.top ?: 16
    val paddingVerticalBottom = props?.padding?.bottom ?: 16
    val paddingStart = props?.padding?.left ?: 16
    val paddingEnd = props?.padding?.right ?: 16

    // Animation state for slide up
    val density = LocalDensity.current
    // Starts at -100 dp converted to pixels (for example -300 px at density 3), so the first frame
    // sits above its slot. The remembered Animatable survives recompositions.
    val offsetY = remember { Animatable(-100.dp.let { with(density) { it.toPx() } }) }
    
    // Each change of visible restarts this effect. That cancels any running animation and heads
    // for the new target from the current value.
    LaunchedEffect(visible) {
        if (visible) {
            offsetY.animateTo(
                targetValue = 0f,
                animationSpec = tween(durationMillis = 300, easing = FastOutSlowInEasing)
            )
        } else {
            offsetY.animateTo(
                targetValue = -100.dp.let { with(density) { it.toPx() } },
                animationSpec = tween(durationMillis = 300, easing = FastOutSlowInEasing)
            )
        }
    }

    // Keeps composing after visible turns false until the exit animation lands exactly on the
    // hidden offset, so the slide-up stays on screen. After that, nothing is emitted.
    if (visible || offsetY.value != -100.dp.let { with(density) { it.toPx() } }) {
        // Position the toast at the top of the screen
        // Use Box to allow for slide-up animation
        val boxModifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()

        // A zero or negative radius gives square corners.
        val shape = RoundedCornerShape(if (cornerRadius > 0) cornerRadius.dp else 0.dp)

        // The offset is read inside the lambda during layout, so the animation moves the toast
        // without recomposing its content.
        Box(
            modifier = boxModifier
                .offset { IntOffset(0, offsetY.value.toInt()) }
        ) {
            // Background comes before padding in the chain, so the colour fills the padded area
            // too.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(
                        color = SDUITheme.parseColor(backgroundColor),
                        shape = shape
                    )
                    .padding(
                        start = paddingStart.dp,
                        top = paddingVertical.dp,
                        end = paddingEnd.dp,
                        bottom = paddingVerticalBottom.dp
                    ),
                verticalAlignment = Alignment.Top
            ) {
                if (content != null) {
                    // The handler is provided only when there is content. Any descendant that
                    // invokes it hides the toast exactly as the timer does.
                    CompositionLocalProvider(
                        LocalToastDismissHandler provides { 
                            visible = false
                            // Call onDismiss after animation
                            scope.launch {
                                // 300 ms matches the tween duration, so onDismiss runs once the
                                // slide-up has finished.
                                delay(300) // Match animation duration
                                onDismiss?.invoke()
                            }
                        }
                    ) {
                        DynamicRenderer(component = content)
                    }
                }
            }
        }
    }
}
