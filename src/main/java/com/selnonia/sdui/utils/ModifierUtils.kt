package com.selnonia.sdui.utils

import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.selnonia.sdui.models.ColorObject
import com.selnonia.sdui.models.Padding
import com.selnonia.sdui.models.Shadow
import kotlin.ranges.coerceAtLeast

object ModifierUtils {

    /**
     * Applies padding — and negative left/top padding via offset —
     * directly from the [Padding] DTO.
     */
    fun applyPadding(modifier: Modifier, padding: Padding?): Modifier {
        if (padding == null) return modifier

        val left = padding.left ?: 0
        val right = padding.right ?: 0
        val top = padding.top ?: 0
        val bottom = padding.bottom ?: 0

        var m = modifier

        // Padding cannot be negative, so a negative left or top shifts the content with an offset
        // instead; the padding below then clamps those values to zero.
        if (left < 0 || top < 0) {
            m = m.offset(x = left.coerceAtMost(0).dp, y = top.coerceAtMost(0).dp)
        }

        // Negative right or bottom values are clamped to zero here and have no other effect.
        m = m.padding(
            start = left.coerceAtLeast(0).dp,
            top = top.coerceAtLeast(0).dp,
            end = right.coerceAtLeast(0).dp,
            bottom = bottom.coerceAtLeast(0).dp
        )

        return m
    }

    /**
     * Applies a single drop shadow from [Shadow.color1].
     *
     * Maps:
     *   - [ColorObject.opacity]  → ambient and spot shadow alpha
     *   - [ColorObject.r/g/b]   → shadow color
     *   - [ColorObject.radius]   → elevation (4 when missing).
     */
    fun applyShadow(modifier: Modifier, shadow: Shadow?): Modifier {
        // A null shadow or a missing color1 leaves the modifier unchanged.
        val shadowColor = shadow?.color1 ?: return modifier

        val color = convertColorObject(shadowColor)
        // A missing radius gives a 4 dp elevation.
        val elevation = (shadowColor.radius ?: 4).dp

        return modifier.shadow(
            elevation = elevation,
            ambientColor = color,
            spotColor = color
        )
    }

    /**
     * Converts a [ColorObject] to a Compose [Color], passing
     * r/g/b as the color channels and opacity as alpha.
     */
    private fun convertColorObject(colorObject: ColorObject): Color {
        return Color(
            red = colorObject.r,
            green = colorObject.g,
            blue = colorObject.b,
            alpha = colorObject.opacity
        )
    }

    fun Int.toDp(): Dp = this.dp
}
