/*
 * Shows a modal tooltip card whose visibility belongs to the caller. The dialog keeps no state of
 * its own: every way of closing it (back, a tap outside, the close button) only calls
 * setShowDialog(false). The caller must then stop composing it. Title and message are each
 * optional, and a blank value hides its section.
 */
package com.selnonia.sdui.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.selnonia.sdui.theme.galanoGrotesqueFont

/**
 * A composable lambda that draws the Material close icon tinted black, with an accessibility
 * description.
 */
val closeDialogIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Close, contentDescription = "Close Dialog", tint = Color.Black)
}

/**
 * SDUI tooltip dialog: white rounded card, close X top-right,
 * optional bold heading, body lines split on newlines, dismiss on outside / back.
 */
@Composable
fun SduiTooltipDialog(
    title: String?,
    message: String?,
    setShowDialog: (Boolean) -> Unit,
) {
    // setShowDialog is only ever called with false here; opening the dialog is left to the caller.
    Dialog(
        onDismissRequest = { setShowDialog(false) },
        properties = DialogProperties(dismissOnClickOutside = true)
    ) {
        // Background comes before padding, so the white rounded card also covers the 16dp inner
        // padding.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(20.dp))
                .padding(16.dp)
        ) {
            Column(modifier = Modifier.fillMaxWidth()) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The 24dp size keeps the close control compact in the top-right corner, which
                    // the End arrangement of the row produces.
                    IconButton(
                        onClick = { setShowDialog(false) },
                        modifier = Modifier.size(24.dp)
                    ) {
                        // The close mark is a 16sp text glyph rather than an icon.
                        Text(
                            text = "✕",
                            color = Color.Black,
                            fontSize = 16.sp
                        )
                    }
                }

                // A title of only whitespace counts as blank and is hidden, and the check lets
                // title be used as a non-null String.
                if (!title.isNullOrBlank()) {
                    Text(
                        text = title,
                        modifier = Modifier
                            .padding(bottom = 12.dp)
                            .semantics { heading() },
                        color = Color.Black,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = galanoGrotesqueFont,
                        lineHeight = 24.sp
                    )
                }

                if (!message.isNullOrBlank()) {
                    Column {
                        // The split keeps empty segments, so "a\n\nb" gives three Text rows, the
                        // middle one empty but still taking its line height and 8dp padding.
                        message.split('\n').forEach { line ->
                            Text(
                                text = line,
                                modifier = Modifier.padding(bottom = 8.dp),
                                color = Color.Black,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Medium,
                                fontFamily = galanoGrotesqueFont,
                                lineHeight = 24.sp
                            )
                        }
                    }
                }
            }
        }
    }
}
