/*
 * Shows a Compose screen whose two actions open an external web page or the notification history,
 * and swallows every back press. The web page opens through a VIEW intent, and the in-app
 * WebViewActivity is used when that start throws. A boolean intent extra read in onCreate decides
 * how the message-center action treats this activity. When the extra is set, this activity closes
 * and HomeActivity becomes the new screen's parent. Otherwise this activity stays underneath and
 * names itself as the parent.
 */
package com.selnonia.generic.myaccountcommonui.activity.dashboard

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import com.selnonia.generic.myaccountcommonui.R
import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity
import com.selnonia.generic.myaccountcommonui.activity.miscmenus.WebViewActivity
import com.selnonia.generic.myaccountcommonui.activity.notifications.NotificationHistoryActivity
import com.selnonia.generic.myaccountlibrary.MyAccountFirebaseLogs
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.legacyredirect.LegacyRedirectScreen

class LegacyRedirectActivity : BaseUIActivity() {
    /**
     * Set in onCreate from the "ALLOW_TO_EXIT_LEGACY_REDIRECT_FLOW" extra. It falls back to false
     * when the intent, its extras or the key is missing, which keeps this screen in the stack.
     */
    private var allowUserToExitLegacyRedirect = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MaterialTheme {
                LegacyRedirectScreen(
                    onNavigateToWebBrowser = { navigateToTotalWireless() },
                    onNavigateToMessageCenter = { navigateToMessageCenter() },
                )
            }
        }

        // Back presses are consumed on this screen
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // The callback is enabled and tied to this activity's lifecycle, so while the activity
            // is started the default back handling, which would finish it, never runs.
            override fun handleOnBackPressed() {
            }
        })

        // Get optional data extra from intent
        allowUserToExitLegacyRedirect =
            intent?.extras?.getBoolean("ALLOW_TO_EXIT_LEGACY_REDIRECT_FLOW") ?: false
    }

    private fun navigateToMessageCenter() {
        MyAccountFirebaseLogs.setEventLogs("Viewed_Message_Center", "", "", "")
        val notificationIntent =
            Intent(this@LegacyRedirectActivity, NotificationHistoryActivity::class.java)

        // When exiting is allowed, this activity finishes and HomeActivity is named as parent, so
        // the notification screen does not lead back here. Otherwise this activity is kept and
        // named as parent.
        if (allowUserToExitLegacyRedirect) {
            notificationIntent.putExtra(
                "PARENT_CLASS",
                HomeActivity::class.java.name
            )
            finish()
        } else {
            notificationIntent.putExtra(
                "PARENT_CLASS",
                LegacyRedirectActivity::class.java.name
            )
        }
        startActivity(notificationIntent)
    }

    private fun navigateToTotalWireless() {
        val mURL = resources.getString(R.string.url_total_wireless)
        // If no installed app handles ACTION_VIEW for this URL, startActivity throws
        // ActivityNotFoundException, and the catch below opens the same URL in the app's
        // WebViewActivity.
        try {
            val uri = Uri.parse(mURL)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        } catch (e: Exception) {
            // Open the WebView activity in case there are no browser app present in the phone
            val intent = Intent(this@LegacyRedirectActivity, WebViewActivity::class.java)
            intent.putExtra("PARENT_CLASS", this.javaClass.name)
            intent.putExtra("Title", "")
            intent.putExtra("web view url", mURL)
            intent.putExtra("WEBVIEW_ACTIONBAR", true)
            startActivity(intent)
        }
    }
}
