package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.login

import androidx.compose.runtime.MutableState
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login.LoginViewModel

private fun readPasswordVisible(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun writePasswordVisible(state: MutableState<Boolean>, passwordVisible1: Boolean) {
    state.value = passwordVisible1
}

// Text containing a space is rejected; any login error shown is cleared on every change.
private fun onPasswordChanged(
    model: LoginViewModel,
    forgotPassword: (Boolean) -> Unit,
    passwordState: MutableState<String>,
    text: String
) {
    // Rejected text changes neither the field state nor model.password, so both keep the previous
    // value.
    if (text.contains(" ").not()) {
        updatePasswordState(passwordState, text)
        model.password = text
    }
    // This runs even when the text was rejected, so typing a space still clears a shown error.
    if (model._loginErrorMsg.isNotBlank()) {
        model.updateLoginError()
        forgotPassword(false)
    }
}

private fun readPasswordText(state: MutableState<String>): String {
    return state.value
}
