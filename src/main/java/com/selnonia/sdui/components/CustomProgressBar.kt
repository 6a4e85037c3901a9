package com.selnonia.sdui.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

/**
 * A custom animated progress bar that rotates infinitely.
 * Features a fading gradient circle from white to black.
 *
 * @param modifier Optional modifier for customization
 */
@Composable
fun CustomProgressBar(modifier: Modifier = Modifier) {
    // Starting at 0 and ending at 360 degrees with linear easing gives a constant spin with no
    // visible jump on restart, because 360 and 0 look the same.
    val infiniteTransition = rememberInfiniteTransition(label = "ProgressBar")

    // Animate rotation from 0 to 360 degrees infinitely
    val rotation by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 1000, // Complete rotation in 1 second
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Restart
        ),
        label = "ProgressBarRotation"
    )

    // Rotating the whole canvas turns the sweep gradient's white-to-black seam around the centre,
    // which is what makes the circle appear to spin. A size set in the caller's modifier takes
    // precedence over 75.dp.
    Canvas(
        modifier = modifier
            .size(75.dp)
            .rotate(rotation)
    ) {
        // Create a sweep gradient from white to black
        // This creates a fading effect around the circle
        val gradient = Brush.sweepGradient(
            colors = listOf(
                Color.White,
                Color.Black
            )
        )

        // Stroke scales with the canvas. At 75dp: stroke 5dp, radius 2.5 + 25 = 27.5dp, outer edge
        // 30dp from centre.
        val strokeWidth = size.width / 15f

        // Draw the circular progress bar
        drawCircle(
            brush = gradient,
            radius = strokeWidth / 2f + size.width / 3f,
            style = Stroke(
                width = strokeWidth
            )
        )
    }
}
