/*
 * Shows a confirmation dialog when the user leaves a web-view screen by a back press, with the
 * screen's name put into the dialog's title, message and button labels. A BackHandler catches the
 * back press, but on each composition the caller's showConfirmation flag decides whether the
 * dialog is drawn. The dialog's three buttons all hide it and report through updateCloseAction.
 * Only the outlined button also calls exit, so the caller does the actual leaving. The name is
 * lower-cased once, and its first letter is capitalised again only for the message body.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.common

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pelvatix.theme.galanoGrotesqueFont
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.GeneralNavigator

import java.util.Locale

/**
 * Callbacks are only invoked, never stored, so the caller keeps the state they change;
 * updateCloseAction runs from every button that closes the dialog, while enableCloseAction runs
 * only on a back press.
 */
@Composable
fun confirmBackButton(
    navigator: GeneralNavigator,
    currentWebView: String,
    showConfirmation: Boolean,
    updateCloseAction: () -> Unit,
    enableCloseAction: () -> Unit,
    exit: () -> Unit,) {

    // Locale.ROOT keeps lower-casing the same whatever the device language, so "BILLING" becomes
    // "billing"; the title and both button labels use this value as it is.
    val checkWebView = currentWebView.lowercase(Locale.ROOT)
    // Local flag that the dialog's own handlers clear; it starts false and remember keeps it
    // across recompositions.
    var showConfirmationDialog by remember { mutableStateOf(false) }

    // Intercept Back Presses (Hardware or System Navigation)
    BackHandler {
        // Shows the custom confirmation dialog
        showConfirmationDialog = true
        // Runs after the flag is set so the caller learns of the back press; this handler consumes
        // the back gesture, so the screen is not popped by the press itself.
        enableCloseAction.invoke()
    }

    // This line runs on every composition, so whether the dialog is drawn in this pass follows
    // showConfirmation; the local writes in the handlers only last until the next recomposition.
    showConfirmationDialog = showConfirmation
            if (showConfirmationDialog) {
                // Tapping outside the dialog, or pressing back while it is open, only hides it
                // locally and calls neither updateCloseAction nor exit.
                AlertDialog(
                    onDismissRequest = { showConfirmationDialog = false },
                    confirmButton = {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.Top
                        ) {
                            // Continue choice: hides the dialog and reports through
                            // updateCloseAction but stays on the screen; the weight of 1f makes
                            // the button fill the centred row.
                            Button(
                                onClick = {
                                    showConfirmationDialog = false
                                    updateCloseAction.invoke()
                                },
                                modifier = Modifier
                                    .weight(weight = 1f),
                                colors = ButtonDefaults.buttonColors(containerColor = Color.Red),
                            ) {
                                // The string resource gets the lower-cased name as its format
                                // argument, the same one the title uses.
                                Text(stringResource(R.string.ci_webview_exit_confirm_continue, checkWebView),
                                    fontSize = 14.sp,
                                    fontStyle = FontStyle.Normal,
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = galanoGrotesqueFont
                                )
                            }
                        }
                    },
                    dismissButton = {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.Top
                        ) {
                            // Exit choice: the only path that calls exit, and it calls it after
                            // updateCloseAction, so the caller's close state is updated before
                            // leaving.
                            OutlinedButton(
                                onClick = {
                                    showConfirmationDialog = false
                                    updateCloseAction.invoke()
                                    exit.invoke()
                                },
                                modifier = Modifier
                                    .weight(weight = 1f)
                            ) {
                                Text(stringResource(R.string.ci_webview_exit_confirm_exit, checkWebView),
                                    color = Color.Black,
                                    fontStyle = FontStyle.Normal,
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = galanoGrotesqueFont
                                )
                            }
                        }
                    },
                    icon = {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth(),

                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // The End arrangement puts the close button at the far edge of the
                            // icon slot; tapping it does the same as the continue button.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth(),
                                horizontalArrangement = Arrangement.End,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                //Close Icon
                                IconButton(
                                    onClick = {
                                        showConfirmationDialog = false
                                        updateCloseAction.invoke()
                                    }
                                ) {
                                    // Accessibility services announce this icon with the close
                                    // string, unlike the info icon below, which they skip.
                                    Icon(
                                        painter = painterResource(id = R.drawable.ic_legacy_redirect_close),
                                        contentDescription = stringResource(R.string.close)
                                    )
                                }
                            }

                            // The empty clearAndSetSemantics block removes this decorative icon
                            // and everything inside it from the accessibility tree.
                            Column(
                                modifier = Modifier.clearAndSetSemantics {

                                },
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                //Info Icon
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_info_icon),
                                    contentDescription = null,
                                    tint = Color.Red
                                )
                            }
                        }

                    },
                    title = {
                        Text(stringResource(R.string.ci_webview_exit_confirm_title, checkWebView),
                            modifier = Modifier.semantics { heading() },
                            fontSize = 25.sp,
                            fontStyle = FontStyle.Normal,
                            fontWeight = FontWeight.Bold,
                            fontFamily = galanoGrotesqueFont
                        )
                    },
                    text = {
                        var checkWebView2: String = checkWebView
                        if (checkWebView2.isNotEmpty()) {
                            // Capitalises only the first character for the message body, so
                            // "billing" becomes "Billing"; the isNotEmpty check guards
                            // substring(0, 1), which would throw on an empty name.
                            checkWebView2 = checkWebView2.substring(0, 1)
                                .uppercase(Locale.ROOT) + checkWebView2.substring(1)
                        }
                        Text(stringResource(R.string.ci_webview_exit_confirm_msg, checkWebView2),
                            modifier = Modifier.padding(bottom = 50.dp),
                            fontSize = 14.sp,
                            fontStyle = FontStyle.Normal,
                            fontWeight = FontWeight.Normal,
                            fontFamily = galanoGrotesqueFont
                        )
                    }
                )
            }
}
