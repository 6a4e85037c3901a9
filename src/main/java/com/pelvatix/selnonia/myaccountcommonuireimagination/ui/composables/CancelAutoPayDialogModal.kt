/*
 * Renders a blocking modal that asks the user to confirm cancelling automatic payment, drawn over
 * a white full-screen backdrop only while showDialog is true. The composable keeps no visibility
 * state, so the modal stays up until the caller recomposes it with showDialog false, and onDismiss
 * is where the caller clears it. The close icon and the Keep Autopay button report only onDismiss.
 * The De-enroll button reports onDeEnrollAutoPay and then onDismiss, in that order. Heading,
 * description and icon label come from string resources, while the two button labels are literals.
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
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

import com.pelvatix.theme.getTextColor
import com.pelvatix.selnonia.myaccount_reimag_commonui.R

/**
 * Button taps only report through the callbacks, so showing or hiding the modal is entirely driven
 * by the showDialog argument.
 */
@Composable
fun ShowCustomModalDialog(
    onDeEnrollAutoPay: () -> Unit,
    showDialog: Boolean,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    // When showDialog is false nothing is emitted, so the backdrop and the Dialog window appear
    // and disappear together with the flag.
    if (showDialog) {
        // Opaque white layer filling the host window beneath the Dialog, which hides the screen
        // content behind the modal while it is open.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .clickable(enabled = false) {}, // Block touch events
        ) {
            // Dialog opens in its own window above the host, and with its dismiss request doing
            // nothing, the three controls below are the only way out.
            Dialog(
                onDismissRequest = { /* Prevent dismissal, forcing user to select an option */ }) {
                // The card fills the width and wraps its height. The background with the rounded
                // shape is applied before the padding, so the white also fills the padded area.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .background(
                            Color.White,
                            RoundedCornerShape(dimensionResource(R.dimen.space_20dp))
                        )
                        .padding(dimensionResource(R.dimen.space_16dp))
                ) {
                    // spacedBy inserts the 8dp resource gap between each pair of children, and
                    // each button adds its own top padding on top of that gap.
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.space_8dp)),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Arrangement.End pushes the close icon into the top-right corner of the
                        // card.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = Alignment.Top,
                        ) {
                            // The button and the icon share the same 24dp resource size, so the
                            // touch target is no larger than the visible icon.
                            IconButton(
                                modifier = Modifier
                                    .size(dimensionResource(R.dimen.space_24dp)),
                                onClick = { onDismiss() }
                            ) {
                                (Icon(
                                    Icons.Filled.Close,
                                    contentDescription = stringResource(id = R.string.click_to_close_modal),
                                    tint = Color.Black,
                                    modifier = Modifier
                                        .size(dimensionResource(R.dimen.space_24dp))
                                ))
                            }

                        }
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // mergeDescendants together with heading() exposes the title as a
                            // single heading node that screen readers can navigate to.
                            Text(
                                modifier = Modifier.semantics(mergeDescendants = true) {
                                    heading()
                                },
                                text = stringResource(R.string.cancel_auto_pay_heading),
                                color = getTextColor(),
                                fontWeight = FontWeight.Bold,
                                style = MaterialTheme.typography.headlineSmall, // Use MaterialTheme typography
                            )
                        }
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The description uses the same theme text colour and bold weight as
                            // the heading but a smaller body style.
                            Text(
                                text = stringResource(id = R.string.cancel_auto_pay_description),
                                color = getTextColor(),
                                fontWeight = FontWeight.Bold,
                                style = MaterialTheme.typography.bodyLarge // Use MaterialTheme typography
                            )
                        }
                        // Joins the two callbacks in a fixed order, de-enrolment first and then
                        // dismissal. Because remember is keyed on both callbacks, the same lambda
                        // instance is reused across recompositions until either callback reference
                        // changes.
                        val onDeEnrollAndDismiss = remember(onDeEnrollAutoPay, onDismiss) {
                            { onDeEnrollAutoPay(); onDismiss() }
                        }
                        // De-enroll (OK) button
                        Button(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = dimensionResource(R.dimen.space_16dp))
                                .height(dimensionResource(R.dimen.space_50dp)),
                            shape = RoundedCornerShape(dimensionResource(R.dimen.space_30dp)),
                            onClick = onDeEnrollAndDismiss,
                            colors = ButtonDefaults.buttonColors(
                                containerColor = Color.Black,
                                contentColor = Color.White
                            )
                        ) {
                            // The label is a hardcoded literal, unlike the resource strings above.
                            // The font size takes the numeric value of the dimension resource and
                            // reapplies it as sp, so a resource resolving to 18 becomes 18.sp.
                            Text(
                                text = "De-enroll",
                                style = TextStyle(
                                    fontSize = dimensionResource(R.dimen.font_size_18sp).value.sp,
                                    fontWeight = FontWeight.Bold,
                                ),
                            )
                        }
                        // Keep Autopay only closes the modal and reports no enrolment change. Its
                        // white fill and black border of the 1dp resource invert the colours of
                        // the De-enroll button.
                        Button(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = dimensionResource(R.dimen.space_10dp))
                                .height(dimensionResource(R.dimen.space_50dp)),
                            shape = RoundedCornerShape(dimensionResource(R.dimen.space_30dp)),
                            onClick = { onDismiss() },
                            colors = ButtonDefaults.buttonColors(
                                containerColor = Color.White,
                                contentColor = Color.Black
                            ),
                            border = BorderStroke(
                                dimensionResource(R.dimen.space_1dp),
                                Color.Black
                            ) // Define border
                        ) {
                            // Same literal-label and size conversion as the De-enroll label, so
                            // both buttons render text at an identical size.
                            Text(
                                "Keep Autopay",
                                style = TextStyle(
                                    fontSize = dimensionResource(R.dimen.font_size_18sp).value.sp,
                                    fontWeight = FontWeight.Bold,
                                ),
                            )
                        }
                    }
                }
            }
        }
    }
}
