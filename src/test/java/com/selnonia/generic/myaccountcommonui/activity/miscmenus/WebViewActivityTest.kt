/*
 * Opens WebViewActivity with a URL, a title and the action-bar flag as extras, then checks that
 * its web view loaded that URL with JavaScript enabled and that the action bar shows the title.
 */
package com.selnonia.generic.myaccountcommonui.activity.miscmenus

import android.content.Intent
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {

    @Test
    fun showsTheGivenPageUnderItsTitle() {
        // The keys must match the extras the activity reads, the space in the URL key included.
        val intent = Intent(ApplicationProvider.getApplicationContext(), WebViewActivity::class.java)
            .putExtra("web view url", "https://www.example.com/extras")
            .putExtra("Title", "Extras")
            .putExtra("WEBVIEW_ACTIONBAR", true)
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        // The web view is taken as the first child of the content view.
        val webView = activity.requireViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as WebView

        assertEquals("https://www.example.com/extras", shadowOf(webView).lastLoadedUrl)
        assertEquals("Extras", activity.supportActionBar!!.title)
        assertTrue(webView.settings.javaScriptEnabled)
    }
}
