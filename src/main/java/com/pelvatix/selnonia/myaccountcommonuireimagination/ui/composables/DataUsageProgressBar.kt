/*
 * Renders a data-usage line: a title at the left and "used / total GB" text at the right, followed
 * by a full-width rounded progress bar. The Row merges its children's semantics and replaces them
 * with one spoken description, built from the title, the used amount, a localized "out of" string
 * and the total. When showDescription is false, both the Row and the bar are hidden from
 * accessibility services instead.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp

import com.pelvatix.theme.deepBlue
import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.theme.myPlansLinearCircleIndicatorBox
import com.pelvatix.selnonia.myaccount_reimag_commonui.R

@Composable
fun DataUsageProgressBar(title: String, totalData: String, usedData: String, progress: Float, showDescription: Boolean) {
    // Only totalData gets the " GB" suffix and usedData is appended as given, so callers include
    // the unit in usedData. For example, "100 GB" and "300" render as "100 GB / 300 GB".
    val textUsedData = buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                fontWeight = FontWeight.Bold,
                fontFamily = galanoGrotesqueFont
            )
        ) {
            append(usedData)
            append(" / ")
        }
        withStyle(
            style = SpanStyle(
                fontWeight = FontWeight.Medium,
                fontFamily = galanoGrotesqueFont
            )
        ) {
            append("$totalData GB")
        }
    }
    // The pieces are concatenated with no separators added, so any spacing between title, amount
    // and "out of" must already be in those strings.
    val contentDescription = buildAnnotatedString {
        append(title)
        append(usedData)
        append(stringResource(R.string.out_of))
        append("$totalData GB")
    }
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        modifier = Modifier
            .fillMaxWidth()
            .semantics(true) {}
            .clearAndSetSemantics {
                // semantics(true) merges the descendants into one node, and clearAndSetSemantics
                // drops their own semantics, so the two Text nodes are never read separately.
                if (showDescription) {
                    this.contentDescription = contentDescription.toString()
                } else {
                    this.invisibleToUser()
                }
            }

    ) {
        Text(
            text = title,
            color = deepBlue,
            fontSize = 12.sp,
            fontStyle = FontStyle.Normal,
            fontWeight = FontWeight.Medium,
            fontFamily = galanoGrotesqueFont,
            textAlign = TextAlign.Center,
            lineHeight = 18.sp
        )
        // The weighted spacer takes all free width, pushing the usage text to the right edge.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = textUsedData,
            color = deepBlue,
            fontSize = 12.sp,
            fontStyle = FontStyle.Normal,
            textAlign =  TextAlign.Right,
            lineHeight = 18.sp
        )
    }
    // The bar is emitted beside the Row, not inside it, so placing it under the text depends on
    // the caller's parent layout.
    LinearProgressIndicator(
        progress = { progress },
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.space_8dp))
            .clip(RoundedCornerShape(dimensionResource(R.dimen.space_16dp)))
            .semantics(true) {
                // Its semantics are not cleared, so with showDescription true it still exposes its
                // own progress information.
                if (!showDescription) {
                    this.invisibleToUser()
                }
            },
        color =  myPlansLinearCircleIndicatorBox,
        trackColor = deepBlue
    )
}

@Preview(showBackground = true)
@Composable
fun DataUsageProgressBarPreview() {
    // The values match the suffix rule above: the bar fills 30% and the text reads "100 GB / 300
    // GB".
    DataUsageProgressBar(title = stringResource(R.string.high_speed_data), totalData = "300", usedData = "100 GB",
        progress = 0.3f, showDescription = true)
}
