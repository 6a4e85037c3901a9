/*
 * Shows a blocking modal notice that either says no plan pin is in reserve or reports a generic
 * error, chosen by one flag. The caller controls visibility through show, and this code never
 * changes it, so the callers' close and dismiss callbacks must set it to false. The only ways out
 * are the close icon, which calls onClose, and the OK button, which calls onDismiss.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.theme.textColor
import com.pelvatix.selnonia.myaccount_reimag_commonui.R

/**
 * Renders nothing unless show is true. The two exits report through separate callbacks, so the
 * caller can react to them differently. isGenericError defaults to false, which gives the
 * no-pin-in-reserve wording.
 */
@Composable
fun ManageReserveNoPinsDialog(
    show: Boolean,
    onDismiss: () -> Unit,
    onClose: () -> Unit,
    isGenericError: Boolean = false
) {
    // When show becomes false, the whole tree, including the Dialog window, leaves composition and
    // the dialog closes.
    if (show) {
        // A full-screen white layer sits behind the dialog and hides the screen underneath while
        // the notice is shown. Its clickable has enabled set to false, so tapping the layer runs
        // no action.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .clickable(enabled = false) {}

        ) {
            // Dismiss requests (back press, outside tap) are ignored
            Dialog(onDismissRequest = {}) {
                // This is the dialog's card. It fills the dialog's width and takes the height of
                // its content, with 20dp rounded corners and 16dp inner padding. The close icon
                // and the content column are both children of this Box, so they overlap: the icon
                // is pinned to the top end and the column starts 20dp down.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .background(
                            color = Color.White,
                            shape = RoundedCornerShape(dimensionResource(id = R.dimen.space_20dp))
                        )
                        .padding(dimensionResource(id = R.dimen.space_16dp))
                ) {
                    // Close Icon at top-right
                    IconButton(
                        onClick = { onClose() },
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .size(dimensionResource(id = R.dimen.space_24dp))
                            .semantics { traversalIndex = -1f }
                    ) {
                        // The content description is a fixed English string rather than a string
                        // resource, so screen readers announce "Close" in every locale.
                        Icon(
                            imageVector = Icons.Default.Close,
                            contentDescription = "Close",
                            tint = Color.Black
                        )
                    }

                    // Main Card Content
                    Column(
                        verticalArrangement = Arrangement.spacedBy(
                            dimensionResource(id = R.dimen.space_8dp)
                        ),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = dimensionResource(id = R.dimen.space_20dp))
                            .semantics { traversalIndex = 1f }
                    ) {
                        // Header row
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The heading and the description each check isGenericError
                            // separately. With false, both come from the no_plan_pin_in_reserve
                            // pair; with true, both come from the generic_error_message pair, so
                            // the two texts always match. The heading semantics let screen readers
                            // navigate to this text as a heading.
                            Text(
                                text = if(!isGenericError)stringResource(R.string.no_plan_pin_in_reserve_heading)else stringResource(
                                    R.string.generic_error_message_heading
                                ),
                                modifier = Modifier.semantics { heading() },
                                color = textColor,
                                fontFamily = galanoGrotesqueFont,
                                fontWeight = FontWeight.Bold,
                                style = MaterialTheme.typography.headlineSmall
                            )
                        }

                        // The body text uses the same flag as the heading, so the two cannot come
                        // from different message pairs.
                        Text(
                            text = if(!isGenericError)stringResource(R.string.no_plan_pin_in_reserve_description)else stringResource(
                                R.string.generic_error_message_description
                            ),
                            color = textColor,
                            fontFamily = galanoGrotesqueFont,
                            style = MaterialTheme.typography.bodyLarge
                        )

                        // OK acknowledges the message through onDismiss, which is separate from
                        // onClose, the callback the top-right icon uses.
                        Button(
                            onClick = { onDismiss() },
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(dimensionResource(id = R.dimen.space_46dp)),
                            shape = RoundedCornerShape(dimensionResource(id = R.dimen.space_30dp)),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = Color.White,
                                contentColor = Color.Black
                            ),
                            border = BorderStroke(1.dp, Color.Black)
                        ) {
                            // The label is forced to black to match the button's contentColor, and
                            // it sits on a white container with a 1dp black border.
                            Text(
                                stringResource(R.string.ok_label),
                                color = Color.Black,
                            )
                        }
                    }
                }
            }
        }
    }
}
