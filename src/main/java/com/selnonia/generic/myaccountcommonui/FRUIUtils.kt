/*
 * Shows a one-button alert dialog built from a title and a message, and runs the optional callback
 * after the user taps OK; FRExceptions.handle uses this callback to open settings after its alert.
 */
package com.selnonia.generic.myaccountcommonui

import android.content.Context
import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog

class FRUIUtils {
    companion object {
        @JvmOverloads
        fun showAlert(ctx: Context?, title: String?, msg: String?, func: (() -> Unit)? = null) {
            // A null context means no dialog is shown, so the callback never runs.
            if(ctx == null) {
                return
            }
            val builder = AlertDialog.Builder(ctx)
            builder.setTitle(title)
            builder.setMessage(msg)
            builder.setPositiveButton("OK") { di: DialogInterface, _: Int ->
                di.dismiss()
                func?.invoke()
            }
            val dialog = builder.create()
            dialog.show()
        }
    }
}
