/*
 * Draws a server-described progress bar in Compose: a label row on top and an 8 dp rounded linear
 * indicator below it. RenderProgressBar fills in defaults for the optional properties and turns
 * value and total into a clamped fraction. On narrow screens it may also break the label onto two
 * lines. It builds a single spoken description that stands in for the whole column, and it shows
 * the value and total labels as one HTML-formatted text with the value in bold.
 */
package com.selnonia.sdui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selnonia.sdui.R
import com.selnonia.sdui.constants.SduiConstants
import com.selnonia.sdui.models.ProgressBarComponent
import com.selnonia.sdui.theme.SDUITheme
import com.selnonia.sdui.utils.ModifierUtils
import kotlin.math.roundToInt

@Composable
fun RenderProgressBar(component: ProgressBarComponent) {
    // Nothing is drawn when properties is null.
    val properties = component.properties ?: return
    
    val labelText = properties.label ?: ""
    val valueLabel = properties.valueLabel ?: ""
    val totalLabel = properties.totalLabel ?: ""
    val value = properties.value ?: 0f
    val total = properties.total ?: 100f
    
    // The fraction is clamped to 0..1, so value 150 of total 100 gives 1.5, which is shown as 1. A
    // total of zero or less gives 0 rather than dividing.
    val progressFraction = if (total > 0f) (value / total).coerceIn(0f, 1f) else 0f
    
    val progressColor = SDUITheme.parseColor(properties.progressColor ?: "TotalTurquoise")
    val trackColor = SDUITheme.parseColor(properties.trackColor ?: "TotalNeutral")
    
    val textColor = SDUITheme.parseColor(properties.color)
    val fontFamily = SDUITheme.parseFontFamily(properties.style)
    // Text size falls back to 12 sp.
    val fontSize = (properties.size ?: 12).sp
    val fontWeight = SDUITheme.parseFontWeight(properties.weight)
    
    val modifierWithPadding = ModifierUtils.applyPadding(Modifier.fillMaxWidth(), properties.padding)

    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp
    // The break below depends on the combined length of all three texts, not on the label alone.
    val textLength = labelText.length + valueLabel.length + totalLabel.length
    // On narrow screens with long texts, break the label at the first space from index 10 on
    val displayedLabelText = if (screenWidth < SduiConstants.FIGMA_DESIGN_FRAME_WIDTH && textLength >= 36) {
        // The search starts at index 10, so earlier spaces are skipped. For example, "Monthly data
        // usage" has spaces at 7 and 12 and becomes "Monthly data" and "usage", with the space at
        // 12 dropped.
        val breakIndex = labelText.indexOf(' ', 10)
        if (breakIndex != -1) {
            labelText.substring(0, breakIndex) + "\n" + labelText.substring(breakIndex + 1)
        } else {
            labelText
        }
    } else {
        labelText
    }

    // The server text is used only when it is non-null and non-empty. Otherwise the description is
    // built from the label, value, total and a rounded percentage.
    val finalAccessibilityText = properties.accessibilityText.takeUnless { it.isNullOrEmpty() } ?: run {
        val context = LocalContext.current
        val barTitle = displayedLabelText
        val usedValue = valueLabel
        // "GB" in the total label is swapped for a localized string resource, so the unit is
        // spoken rather than spelled out.
        val totalString = totalLabel.replace("GB", context.getString(R.string.sdui_progress_gigabytes))
        // A fraction of 0.456 becomes 46.
        val percentage = (progressFraction * 100).roundToInt()
        val percentageDesc = context.getString(R.string.sdui_progress_description)
        "$barTitle $usedValue $totalString, $percentageDesc $percentage%"
    }

    Column(
        modifier = modifierWithPadding
            .clearAndSetSemantics {
                // clearAndSetSemantics drops the semantics of the child Texts and the indicator,
                // so accessibility services hear only this one description.
                contentDescription = finalAccessibilityText
            }
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = displayedLabelText,
                modifier = Modifier.weight(1f),
                style = TextStyle(
                    color = textColor,
                    fontSize = fontSize,
                    fontWeight = fontWeight,
                    fontFamily = fontFamily
                )
            )
            
            val builder = StringBuilder()
            
            if (valueLabel.isNotEmpty()) {
                builder.append("<b>$valueLabel</b>")
            }
            // The space is added only when both parts exist.
            if (valueLabel.isNotEmpty() && totalLabel.isNotEmpty()) {
                builder.append(" ")
            }
            if (totalLabel.isNotEmpty()) {
                builder.append(totalLabel)
            }
            
            // fromHtml turns the <b> tag into a bold span.
            val annotatedString = AnnotatedString.fromHtml(builder.toString())
            // When both labels are empty, no second Text is drawn and the label has the row to
            // itself.
            if (valueLabel.isNotEmpty() || totalLabel.isNotEmpty()) {
                Text(
                    text = annotatedString,
                    style = TextStyle(
                        color = textColor,
                        fontSize = fontSize,
                        fontWeight = fontWeight,
                        fontFamily = fontFamily
                    )
                )
            }
        }
        
        Spacer(modifier = Modifier.height(8.dp))
        
        LinearProgressIndicator(
            progress = { progressFraction },
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp)
                .clip(RoundedCornerShape(4.dp)),
            color = progressColor,
            trackColor = trackColor
        )
    }
}
