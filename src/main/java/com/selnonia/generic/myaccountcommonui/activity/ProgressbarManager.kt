package com.selnonia.generic.myaccountcommonui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.selnonia.generic.myaccountcommonui.ui.CustomProgressView
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Shows a CustomProgressView over the activity while the view model's progress flag is true.
 */
class ProgressbarManager(private val activity: ComponentActivity, private val progressBar: StateFlow<Boolean>) {

    private var progressDialog: CustomProgressView? = null

    /**
     * Makes a new spinner for the activity's current content, replacing any earlier one.
     */
    fun init() {
        progressDialog?.stopCustomProgressDialog()
        progressDialog = CustomProgressView(activity, false)
    }

    /**
     * Follows the flag while the activity is at least STARTED.
     */
    fun observeProgressBarUpdates() {
        activity.lifecycleScope.launch {
            activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                progressBar.collect { shouldShow ->
                    if (shouldShow) {
                        progressDialog?.startCustomProgressDialog()
                    } else {
                        progressDialog?.stopCustomProgressDialog()
                    }
                }
            }
        }
    }

    fun isShowing(): Boolean = progressDialog?.isShowing == true

    fun dismiss() {
        progressDialog?.stopCustomProgressDialog()
    }
}
