/*
 * Holds one dialog's state in a StateFlow; onShowDialog shows it with a title and body, onDismiss
 * hides it.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.handlers

import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.DialogState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

open class DialogNavigator {
    /**
     * Only this class writes the state; callers observe the read-only dialogState.
     */
    private val _dialogState = MutableStateFlow(DialogState())
    val dialogState: StateFlow<DialogState> = _dialogState

    // Method to show the dialog
    fun onShowDialog(title: String, body: String) {
        _dialogState.update { currentState ->
            currentState.copy(showDialog = true, title = title, body = body)
        }
    }

    // Method to dismiss the dialog
    open fun onDismiss() {
        // Clears only showDialog, so the last title and body stay in the state.
        _dialogState.update { currentState ->
            currentState.copy(showDialog = false)
        }
    }
}
