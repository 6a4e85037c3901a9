/*
 * Adds a moving diagonal gradient over a composable's background, as a loading shimmer. The
 * element's measured size goes into remembered state, and an infinite transition sweeps the
 * gradient start from two widths left to two widths right each second.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntSize
import com.pelvatix.theme.whiteShimmer

fun Modifier.shimmerEffect(): Modifier = composed {
	// The size starts at zero, so the sweep range is 0 to 0 and nothing moves until the first
	// layout writes the real size.
	var size by remember { mutableStateOf(IntSize.Zero) }

	val transition = rememberInfiniteTransition(label = "REShimmerTransition")
	// With a width of 300 px, the start runs from -600 to 600, and the 300 px band overlaps the
	// element only while the start lies between -300 and 300, about half of each cycle.
	val startOffsetX by transition.animateFloat(
		initialValue = -2f * size.width,
		targetValue = 2f * size.width,
		animationSpec = infiniteRepeatable(
			animation = tween(1000, easing = LinearEasing),
			repeatMode = RepeatMode.Restart
		), label = "REShimmerTransition"
	)

	// The default clamp keeps the 0.9-alpha end colour outside the band, so only the 0.5-alpha
	// middle visibly travels.
	background(
		brush = Brush.linearGradient(
			colors = listOf(
				whiteShimmer.copy(alpha = 0.9f),
				whiteShimmer.copy(alpha = 0.5f),
				whiteShimmer.copy(alpha = 0.9f),
			),
			start = Offset(startOffsetX, 0f),
			end = Offset(startOffsetX + size.width, size.height.toFloat())
		)
	)
		.onGloballyPositioned {
			// This size is in pixels, the same unit as the gradient offsets.
			size = it.size
		}
}
