/*
 * Renders a rewards progress bar from a server-driven component's properties, filling each missing
 * value with a default and deriving a fill fraction from 0 to 1. A Column stacks three rows: month
 * labels, the bar, and voucher amounts. The bar is built from layered children: a track, a fill
 * box sized as a fraction of the width, a month label placed by a per-month padding formula, and
 * dashed markers at the end and middle. The midpoint label, midpoint marker and midpoint voucher
 * share one test (fill at or below half), so they appear and disappear together.
 */
package com.selnonia.sdui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selnonia.sdui.models.RewardsProgressBarComponent
import com.selnonia.sdui.theme.SDUITheme
import com.selnonia.sdui.theme.galanoGrotesqueFont
import com.selnonia.sdui.utils.ModifierUtils

/**
 * Rewards-specific progress bar component with month labels and redemption tracking
 * Features dynamic overlay positioning and month-specific styling
 */
@Composable
fun RenderRewardsProgressBar(component: RewardsProgressBarComponent) {
    // With no properties nothing is composed at all, not even an empty row.
    val props = component.properties ?: return
    
    // An explicit progress value wins; otherwise the fraction comes from months, e.g. 3 redeemed
    // of 12 gives 0.25.
    val redemptionMonths = props.redemptionMonths ?: 0
    val maxMonths = props.maxMonths ?: 12
    val progress = props.progress ?: (redemptionMonths.toFloat() / maxMonths.toFloat())
    // Keeps the fraction usable as a width fraction and range value, e.g. 15 of 12 months gives
    // 1.25, drawn as 1.
    val clampedProgress = progress.coerceIn(0f, 1f)
    
    // These labels and amounts feed both the visible text and the default spoken description
    // below.
    val midMonthLabel = props.midMonthLabel ?: "6 mo"
    val endMonthLabel = props.endMonthLabel ?: "12 mo"
    val midVoucherValue = props.midVoucherValue ?: "100"
    val endVoucherValue = props.endVoucherValue ?: "200"
    
    // Colours arrive as names and are resolved through SDUITheme.parseColor, with a named default
    // when the server omits one.
    val trackColor = SDUITheme.parseColor(props.trackColor ?: "white")
    val indicatorColor = SDUITheme.parseColor(props.indicatorColor ?: "totalRed")
    val textColor = SDUITheme.parseColor(props.textColor ?: "TotalDeepBlue")
    val overlayTextColor = SDUITheme.parseColor(props.overlayTextColor ?: "white")
    val dashColor = SDUITheme.parseColor(props.dashColor ?: "TotalDeepBlue")
    
    // Bar height and corner radius are plain numbers turned into dp; font size becomes sp.
    val barHeight = (props.barHeight ?: 18).dp
    val cornerRadius = (props.cornerRadius ?: 12).dp
    val fontSize = (props.fontSize ?: 14).sp
    
    // A server-supplied description replaces this assembled sentence entirely.
    val accessibilityText = props.accessibilityText ?: "Rewards progress: $redemptionMonths out of $maxMonths months redeemed, $midVoucherValue dollars at $midMonthLabel, $endVoucherValue dollars at $endMonthLabel"
    
    Column(
        modifier = ModifierUtils.applyPadding(
            Modifier.clearAndSetSemantics {
                // clearAndSetSemantics on the outer Column drops the descendants' own semantics,
                // so the whole widget is announced as this single description.
                contentDescription = accessibilityText
            },
            props.padding
        )
        ,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Month labels row
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // Once the fill passes halfway, the mid label is removed. The marker and voucher
            // further down use the same test.
            if (clampedProgress <= 0.5f) {
                Text(
                    text = midMonthLabel,
                    modifier = Modifier.align(Alignment.Center),
                    color = textColor,
                    fontSize = fontSize,
                    fontWeight = FontWeight.Normal,
                    fontFamily = galanoGrotesqueFont,
                )
            }
            // The end label is always shown, pinned to the right edge.
            Text(
                text = endMonthLabel,
                modifier = Modifier.align(Alignment.CenterEnd),
                color = textColor,
                fontSize = fontSize,
                fontWeight = FontWeight.Normal,
                fontFamily = galanoGrotesqueFont,
            )

        }

        // Progress bar with overlay text
        Box(
            modifier = Modifier.clearAndSetSemantics {
                // Exposes the clamped fraction as a 0 to 1 range on the bar container.
                progressBarRangeInfo = ProgressBarRangeInfo(
                    current = clampedProgress,
                    range = 0f..1f
                )
            }.semantics(mergeDescendants =  true) {}
        ,
            contentAlignment = Alignment.Center
        ) {
            // Background track
            LinearProgressIndicator(
                progress = { clampedProgress - 1 },
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(topEnd = 0.dp, bottomEnd = cornerRadius, topStart = 0.dp, bottomStart = 0.dp))
                    .height(barHeight),
                color = Color.Transparent,
                trackColor = trackColor,
            )

            // Progress indicator
            Box(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .fillMaxWidth(clampedProgress)
                    .height(barHeight)
                    .background(indicatorColor, RoundedCornerShape(topStart = 0.dp, bottomStart = 0.dp, topEnd = 0.dp, bottomEnd = cornerRadius)),
            )

            // Dynamic overlay text based on redemption months
            val screenWidth = LocalConfiguration.current.screenWidthDp

            // Padding is chosen by the month count, not by the fraction, and except for months 1
            // to 3 it scales with screen width. With a 400 dp screen, 6 months and fraction 0.5,
            // the padding is 400 × 0.5 / 1.9 ≈ 105 dp. For 1 to 3 months it is fixed: fraction
            // 0.25 gives 0.25 × 300 + 12 = 87 dp. Zero, negative or above-12 counts get no
            // padding.
            var startPadding = when (redemptionMonths) {
                0 -> 0.dp // hide text
                1, 2, 3 -> {
                    (clampedProgress * 300 + 12).dp
                }
                4, 5 -> (screenWidth * clampedProgress / 2).dp
                6 -> (screenWidth * clampedProgress / 1.9).toFloat().dp
                7, 8 -> (screenWidth * clampedProgress / 1.6).toFloat().dp
                9, 10 -> (screenWidth * clampedProgress / 1.8).toFloat().dp
                11, 12 -> ((screenWidth * clampedProgress / 1.6)).toFloat().dp
                else -> 0.dp
            }

            // Outside 1 to 12 the label is empty, so nothing shows over the bar.
            val overlayText = if (redemptionMonths in 1..12) "$redemptionMonths mo" else ""

            // Months 1 to 3 draw the label in textColor. Every other count uses overlayTextColor,
            // with the same alignment and padding.
            if (redemptionMonths in 1..3) {
                Text(
                    text = overlayText,
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .fillMaxWidth()
                        .padding(start = startPadding),
                    color = textColor,
                    fontSize = fontSize ,
                    fontFamily = galanoGrotesqueFont,

                )
            } else {
                // For 4 or more months the label sits over the filled part of the bar.
                Text(
                    text = overlayText,
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .fillMaxWidth()
                        .padding(start = startPadding),
                    color = overlayTextColor,
                    fontSize = fontSize ,
                    fontFamily = galanoGrotesqueFont,
                )
            }

            // End dash marker
            Canvas(
                modifier = Modifier
                    .height(12.dp)
                    .width(1.dp)
                    .align(Alignment.CenterEnd)
            ) {
                // The 1 dp wide canvas is 12 dp tall, but the line starts 18 px above its top, so
                // the dash reaches up past the bar. It uses 5 px on and 5 px off segments with a 4
                // px rounded stroke.
                drawLine(
                    color = dashColor,
                    start = Offset(0f, -18f),
                    end = Offset(0f, size.height),
                    strokeWidth = 4f,
                    cap = StrokeCap.Round,
                    pathEffect = PathEffect.dashPathEffect(
                        intervals = floatArrayOf(5f, 5f),
                        phase = 1f
                    )
                )
            }

            // Mid dash marker
            if (clampedProgress <= 0.5f) {
            // This canvas has no align modifier, so the Box's Center alignment places it at the
            // bar's midpoint.
            Canvas(
                modifier = Modifier
                    .height(12.dp)
                    .width(1.dp)
            ) {
                // Drawn identically to the end marker so both dashes match.
                drawLine(
                    color = dashColor,
                    start = Offset(0f, -18f),
                    end = Offset(0f, size.height),
                    strokeWidth = 4f,
                    cap = StrokeCap.Round,
                    pathEffect = PathEffect.dashPathEffect(
                        intervals = floatArrayOf(5f, 5f),
                        phase = 1f
                    )
                )
            }}
        }

        // Voucher values row
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 3.dp),
            contentAlignment = Alignment.Center
        ) {
            // "$${...}" renders a literal dollar sign before the value, e.g. "$100".
            if(clampedProgress <= 0.5f) {
                Text(
                    text = "$${midVoucherValue}",
                    modifier = Modifier.align(Alignment.Center),
                    color = textColor,
                    fontSize = fontSize,
                    fontWeight = FontWeight.Normal,
                    fontFamily = galanoGrotesqueFont,
                    )}
            // The end voucher is always shown, right-aligned under the end label.
            Text(
                text = "$${endVoucherValue}",
                modifier = Modifier.align(Alignment.CenterEnd),
                color = textColor,
                fontSize = fontSize,
                fontWeight = FontWeight.Normal,
                fontFamily = galanoGrotesqueFont,
                )
        }
    }
}
