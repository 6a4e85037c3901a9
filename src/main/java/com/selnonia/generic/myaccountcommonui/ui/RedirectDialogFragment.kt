/*
 * A CustomDialogFragment whose texts are chosen in onCreateDialog from redirectType, just before
 * the base class builds the view. Its own listener interface is wrapped into the base listener, so
 * clicks on the base class's two buttons reach the caller.
 */
package com.selnonia.generic.myaccountcommonui.ui

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.selnonia.generic.myaccountcommonui.R

/**
 * Tells the user that a task (activation, adding a device) is done elsewhere. redirectType picks
 * the texts: "redirect_dialog_activation" or "redirect_dialog_add_device_error_pop_up".
 */
class RedirectDialogFragment(private val redirectType: String? = null) : CustomDialogFragment() {

    interface RedirectDialogFragmentListener {
        fun onDialogLeftNegativeClick(dialog: DialogFragment)
        fun onDialogRightPositiveClick(dialog: DialogFragment)
    }

    /**
     * Wraps the listener in a base-class listener that forwards both clicks. A null listener
     * clears the base listener, and presses then do nothing.
     */
    fun setRedirectDialogFragmentListener(listener: RedirectDialogFragmentListener?) {
        setCustomDialogFragmentListener(listener?.let {
            object : CustomDialogFragmentListener {
                override fun onDialogLeftNegativeClick(dialog: DialogFragment) = it.onDialogLeftNegativeClick(dialog)
                override fun onDialogRightPositiveClick(dialog: DialogFragment) = it.onDialogRightPositiveClick(dialog)
            }
        })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Only this exact value picks the add-device texts. Any other value, including null, gets
        // the activation texts.
        if (redirectType == "redirect_dialog_add_device_error_pop_up") {
            title = getString(R.string.redirect_dialog_add_device_error_pop_up_title)
            message = getString(R.string.redirect_dialog_add_device_error_pop_up_body)
        } else {
            title = getString(R.string.redirect_dialog_activation_title)
            message = getString(R.string.redirect_dialog_activation_body)
        }
        // Replaces whatever button texts the base class held, so both buttons take these strings.
        dismiss_close_button_text = getString(R.string.close_button)
        dismiss_button_text = getString(R.string.ok)
        // Must come last: the base class reads title, message and both button texts while it
        // builds the view.
        return super.onCreateDialog(savedInstanceState)
    }
}
