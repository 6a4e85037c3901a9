/*
 * Opens a URL through an ACTION_VIEW intent in a new task, pinned to this app's package for deep
 * links or to the Chrome package otherwise, then retried without a package if that target is
 * missing.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

fun openLink(context: Context, url: String?, isDeepLink: Boolean = false) {
    // Null or blank URLs return before any intent is built.
    if (url.isNullOrBlank()) {
        return
    }
    val uri = Uri.parse(url)
    val intent = Intent(Intent.ACTION_VIEW, uri)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    if (isDeepLink) {
        intent.setPackage(context.packageName)
    } else {
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.setPackage("com.android.chrome")
    }
    try {
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        // Fall back to any app that can open the link
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.setPackage(null)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
    } catch (e: Exception) {
    }
}
