package com.selnonia.generic.myaccountcommonui.ui

import android.app.Dialog
import android.os.Bundle
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.LoginNetworkManager
import com.selnonia.generic.myaccountcommonui.R

/**
 * The error dialog for a failed request: the generic error heading, the server's message (or the
 * generic description when there is none), and the given button texts. The left button reports
 * a negative click and the right one a positive click. errorCode is the server's (or the app's)
 * failure code; the texts shown do not depend on it.
 */
class GenericErrorDialogFragment(
    errorCode: Int = 0,
    errorMessage: String? = null,
    leftButtonText: String? = null,
    rightButtonText: String? = null
) : CustomDialogFragment(
    message = errorMessage,
    dismiss_close_button_text = leftButtonText,
    dismiss_button_text = rightButtonText
) {

    /**
     * For a failed sign-in on the login screen: the error is shown there, under the password,
     * through the login network manager, instead of in this dialog.
     */
    constructor(errorCode: Int, errorMessage: String?, loginNetworkManager: LoginNetworkManager?) :
            this(errorCode, errorMessage) {
        loginNetworkManager?.onLoginError(null, errorMessage, errorCode)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        title = getString(R.string.generic_error_message_heading)
        if (message.isNullOrEmpty()) message = getString(R.string.generic_error_message_description)
        return super.onCreateDialog(savedInstanceState)
    }
}
