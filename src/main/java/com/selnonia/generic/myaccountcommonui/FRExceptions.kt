/*
 * Turns the com.pelvatix.nsafr exception types into user feedback: two types get an alert through
 * FRUIUtils.showAlert, cancellations and backend errors are silently dropped, and anything else is
 * only logged. The caller must pass a context that can show a dialog.
 */
package com.selnonia.generic.myaccountcommonui

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.util.Log
import com.pelvatix.nsafr.exceptions.BackendException
import com.pelvatix.nsafr.exceptions.BrowserUnavailableException
import com.pelvatix.nsafr.exceptions.CancelledByUserException
import com.pelvatix.nsafr.exceptions.InvalidRedirectException

class FRExceptions {
    companion object {
        @JvmStatic
        fun handle(ctx: Context, e: Exception) {
            // The first matching branch wins, and CancelledByUserException and BackendException
            // share one branch, so neither shows an alert nor writes a log line.
            when (e) {
                is BrowserUnavailableException -> {
                    FRUIUtils.showAlert(ctx,"Error",
                        "No available default browser. Please check whether a default browser has been disabled.") {
                        val intent = Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS)
                        // The settings screen opens only if some activity can handle the intent,
                        // so a device without that screen does not crash with
                        // ActivityNotFoundException.
                        if (intent.resolveActivity(ctx.packageManager) != null) {
                            ctx.startActivity(intent)
                        }
                    }
                }
                is InvalidRedirectException -> {
                    FRUIUtils.showAlert(ctx,"Error",
                        "A different app has been detected that has the same redirect uri of the current app.")
                }
                is CancelledByUserException, is BackendException -> { /* do nothing */ }
                else -> {
                    // Any other exception is logged with the tag "FRExceptions" and its stack
                    // trace, and the user sees nothing.
                    Log.e(FRExceptions::class.java.simpleName, "Unexpected error during ForgeRock flow", e)
                }
            }
        }
    }
}
