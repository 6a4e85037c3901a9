/*
 * Robolectric tests of CallatorCmClickActivity as started by an ad-notification click. Each test
 * sets the enabled and user_logged preferences, creates the activity with a URL and cid 7, and
 * polls until it finishes. A disabled SDK or a signed-out user must start nothing. Otherwise the
 * URL opens in BrowserActivity and a click event with the cid is stored in the tracking table.
 */
package com.callator.mobile.sdk.activity

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.callator.mobile.sdk.CallatorService
import com.callator.mobile.sdk.service.AdStorageDbHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ClickHandlerTaskTest {

    private val url = "https://ads.example.com/offer?id=7"

    /** Clicks an ad notification and waits until the click activity finishes. */
    private fun click(enabled: Boolean, userLogged: Boolean): CallatorCmClickActivity {
        // The app runs before an ad is clicked.
        ApplicationProvider.getApplicationContext<android.app.Application>()
        // commit() writes synchronously, so the activity created next already reads these flags.
        CallatorService.preferences().edit().putBoolean("enabled", enabled).putBoolean("user_logged", userLogged).commit()
        // Only create() runs, so the activity has to do its work and finish without being resumed.
        val activity = Robolectric.buildActivity(CallatorCmClickActivity::class.java,
            Intent().setData(Uri.parse(url)).putExtra("cid", 7L)).create().get()
        // Polling lets work that completes later and posts to the main looper reach finish. After
        // 5000 ms the assert fails the test instead of letting it hang.
        val deadline = System.currentTimeMillis() + 5000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(activity.isFinishing)
        return activity
    }

    @Test
    fun refusesWhenTheSdkIsDisabledOrTheUserSignedOut() {
        assertNull(shadowOf(click(enabled = false, userLogged = true)).nextStartedActivity)
        assertNull(shadowOf(click(enabled = true, userLogged = false)).nextStartedActivity)
    }

    @Test
    fun opensTheUrlInTheBrowserAndTracksTheClick() {
        val opened = shadowOf(click(enabled = true, userLogged = true)).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, opened.component!!.className)
        assertEquals(url, opened.dataString)

        // Only the first tracking row is read, so the click must be the first event tracked in the
        // test's database.
        val json = AdStorageDbHelper(ApplicationProvider.getApplicationContext()).use { helper ->
            helper.readableDatabase.query("tracking", arrayOf("json"), null, null, null, null, null)
                .use { it.moveToFirst(); it.getString(0) }
        }
        // Passing json as the message prints the stored row on failure. The cid is stored as the
        // string "7" even though it was sent as the long 7L.
        assertTrue(json, json.contains("\"event\":\"ad_notification_click\"") && json.contains("\"cid\":\"7\""))
    }
}
