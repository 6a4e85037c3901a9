/*
 * Opens the web view screen from the home dashboard's "Add money" button and checks how it answers
 * the messages the page posts. Each test starts from open(), which signs in, waits for home to
 * finish loading and opens the next started intent as the screen. pageSays calls the JavaScript
 * interface the page would use, then drains the main looper and Compose. The tests then read
 * whether the screen is finishing, which activity it started, or what token was stored.
 */
package com.selnonia.generic.myaccountcommonui.activity

import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.WebJSInterface
import com.selnonia.generic.myaccountcommonui.R
import com.selnonia.generic.myaccountcommonui.activity.dashboard.HomeActivity
import com.selnonia.generic.myaccountcommonui.activity.login.LoginPopupActivity
import com.selnonia.generic.myaccountlibrary.StandIn
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues
import com.selnonia.total.myaccount.AppStart
import com.selnonia.total.myaccount.RunningJobScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RunningJobScheduler::class], qualifiers = "w411dp-h900dp")
class GenericWebViewActivityTest {
    private val standIn = StandIn()
    private val compose = createEmptyComposeRule()
    /**
     * The chain starts standIn before the Compose rule and stops it after, so standIn spans the
     * whole Compose session.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(standIn).around(compose)
    private val start by lazy { AppStart(standIn, compose) }
    private val app get() = start.app
    private lateinit var screen: GenericWebViewActivity
    private val pageUrl get() = standIn.server.baseUrl() + "/refill"

    /** Jane signs in, and home's "Add money" opens its flow's page. */
    @Before
    fun open() {
        start.signInOn(start.launcher() as LoginPopupActivity)
        val home = start.open<HomeActivity>(start.awaitNext())
        // Waits up to 20 seconds for the home greeting, the sign that the dashboard has drawn.
        compose.waitUntil(20_000) { compose.onAllNodes(hasText("Hi Jane!")).fetchSemanticsNodes().isNotEmpty() }
        start.waitFor("the loaders") { !home.nsaDashboardViewModel.progressBar.value }
        compose.onNodeWithText("Add money").performScrollTo().performClick()
        screen = start.open(start.next()!!)
        compose.waitForIdle()
    }

    private val webView get() = screen.genericViewModel._nsaWebView._webView!!

    /** Posts a message through the interface the page sees, and lets the app handle it. */
    private fun pageSays(message: String) {
        (shadowOf(webView).getJavascriptInterface("android") as WebJSInterface<*>).postMessage(message)
        shadowOf(Looper.getMainLooper()).idle()
        compose.waitForIdle()
        // A second idle runs work that the handler or the recomposition posted while the first
        // pass was running.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Reading the next started activity also takes it off the queue, so each test can check it
     * only once.
     */
    private fun startedHome() = shadowOf(app).nextStartedActivity?.component?.className == HomeActivity::class.java.name

    @Test
    fun loadsTheFlowsPageAndClosesWhenThePageSaysClose() {
        assertEquals(pageUrl, shadowOf(webView).lastLoadedUrl)
        // Reads the page over HTTP from the server, which shows that the loaded URL really serves
        // the refill page's heading.
        assertTrue(URL(pageUrl).readText().contains("<h1>refill</h1>"))
        assertFalse(screen.isFinishing)

        pageSays("""{"action":"request","type":"close"}""")

        assertTrue(screen.isFinishing)
        assertTrue(startedHome())
    }

    @Test
    fun dashboardMessageGoesBackToTheDashboard() {
        // Here type is an array, not a string as in the close message; both forms are expected to
        // end the screen and start home.
        pageSays("""{"action":"request","type":["Dashboard"]}""")

        assertTrue(screen.isFinishing)
        assertTrue(startedHome())
    }

    @Test
    fun refreshedTokenMessageStoresTheToken() {
        pageSays("""{"action":"response","type":"refreshedToken","payload":{"access_token":"web-access","refresh_token":"web-refreshed","expires_in":600}}""")

        assertEquals("web-refreshed", GlobalOauthValues.getRefreshTokenROorCCP())
        // A token response stores its refresh token and leaves the page open.
        assertFalse(screen.isFinishing)
    }

    @Test
    fun backAsksBeforeLeavingAndTheDialogsCloseButtonStaysOnThePage() {
        // The title is formatted with an empty argument and matched as a substring, so it matches
        // whatever name the screen fills in.
        val question = hasText(app.getString(R.string.ci_webview_exit_confirm_title, ""), substring = true)
        screen.onBackPressedDispatcher.onBackPressed()
        compose.onNode(question).assertExists()
        compose.onNodeWithContentDescription(app.getString(R.string.close)).performClick()

        compose.onNode(question).assertDoesNotExist()
        assertFalse(screen.isFinishing)
    }
}
