/*
 * Shows a modal alert driven by the dialog navigator's state flow, collected with lifecycle
 * awareness: the title and body come from that state, and the single OK button calls onDismiss,
 * the only way to close the dialog.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.common

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.DialogNavigator

@Composable
fun VerizonAlertDialog(dialogManager: DialogNavigator) {
    val dialogState by dialogManager.dialogState.collectAsStateWithLifecycle()

    // When showDialog is false nothing is composed, so hiding the dialog depends on the navigator
    // emitting a state with the flag cleared.
    if (dialogState.showDialog) {
        AlertDialog(
            onDismissRequest = {
                // Clicking outside the dialog or pressing back does not dismiss it;
                // only the confirm button does.
            },
            confirmButton = {
                TextButton(
                    onClick = { dialogManager.onDismiss() }
                ) {
                    Text(stringResource(R.string.ok_label))
                }
            },
            title = {
                Text(
                    text = dialogState.title,
                    fontWeight = FontWeight.Bold
                )
            },
            text = {
                Text(text = dialogState.body)
            }
        )
    }
}

@Preview
@Composable
fun DialogPreview() {
    // A freshly built navigator is used, so the preview shows the dialog only if that navigator's
    // initial state sets showDialog.
    VerizonAlertDialog(DialogNavigator())
}
