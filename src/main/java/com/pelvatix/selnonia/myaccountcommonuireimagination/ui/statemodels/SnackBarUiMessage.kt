/*
 * Describes a snackbar message with its navigation callback; isMessageAvailableToDisplay checks a
 * message against the blank defaultState.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.statemodels

import androidx.compose.runtime.Stable

@Stable
data class SnackBarUiMessage(
    val shouldDisplayMessage: Boolean = false,
    val isSuccessMessage: Boolean,
    val redirectLinkText: String? = null,
    val successMessage:String,
    val errorMessage:String = "",
    val description:String? = null,
    val onNavigateTo : () -> Unit,
) {
    companion object {
        /**
         * Built anew on each access, lambda included.
         */
        val defaultState : SnackBarUiMessage
            get() {
            return SnackBarUiMessage(
                isSuccessMessage = false,
                successMessage = "",
                description = "",
                errorMessage = "",
                onNavigateTo = {}
            )
        }

        fun isMessageAvailableToDisplay(message: SnackBarUiMessage) : Boolean {
            val defaultState = defaultState
            // True only when shouldDisplayMessage is false and some text differs from the blank
            // default, e.g. successMessage "Paid" with shouldDisplayMessage false passes; a null
            // description also counts as different, since the default holds an empty string.
            return !message.shouldDisplayMessage &&
                    (        message.successMessage != defaultState.successMessage
                            || message.description != defaultState.description
                            || message.errorMessage != defaultState.errorMessage)
                    && message.onNavigateTo != defaultState.onNavigateTo
        }

    }
}
