/*
 * Shows an indefinite snackbar with a fixed literal message and no action or dismiss button,
 * suspending until something dismisses it.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState

 suspend fun showSnackBarMessage(snackBarHostState: SnackbarHostState){
    snackBarHostState.showSnackbar(
        message = "errorMessage",
        actionLabel = null,
        withDismissAction = false,
        duration = SnackbarDuration.Indefinite,
    )
}
