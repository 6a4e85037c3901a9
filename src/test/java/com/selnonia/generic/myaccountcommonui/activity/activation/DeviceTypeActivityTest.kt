/*
 * Robolectric and Compose tests of the web-based activation screen, reached the way a first-run
 * user reaches it: the launcher, the welcome screen's activate button, then continue. Once
 * DeviceTypeActivity hosts its WebView, the tests act as the page by posting JSON messages through
 * the JavaScript interface registered as android. They then check how the app responds: the
 * confirmation text shown, the move to HomeActivity, and the tokens stored in GlobalOauthValues.
 * One test first calls the server's activate endpoint directly, and feeds the resulting created
 * account back through the interface.
 */
package com.selnonia.generic.myaccountcommonui.activity.activation

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.activation.WebActivationJSInterface
import com.selnonia.generic.myaccountcommonui.activity.dashboard.HomeActivity
import com.selnonia.generic.myaccountcommonui.activity.launch.PreLaunchActivity
import com.selnonia.generic.myaccountcommonui.activity.welcome.WelcomeActivity
import com.selnonia.generic.myaccountlibrary.StandIn
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues
import com.selnonia.total.myaccount.AppStart
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeviceTypeActivityTest {
    private val standIn = StandIn()
    private val compose = createEmptyComposeRule()
    /**
     * The StandIn rule is the outer rule, so the server is up before the Compose rule starts and
     * is torn down after it ends.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(standIn).around(compose)
    /**
     * lazy delays building AppStart until a test first uses it, which is after both rules have
     * been applied.
     */
    private val start by lazy { AppStart(standIn, compose) }
    private val app get() = start.app
    private lateinit var screen: DeviceTypeActivity

    private fun text(id: Int) = app.getString(id)

    /** From the launcher's first-run welcome, activate; then the activation screen. */
    private fun openActivationPage() {
        // setup takes the launcher through create, start and resume. With welcome not yet
        // completed, its launch is opened as WelcomeActivity.
        Robolectric.buildActivity(PreLaunchActivity::class.java).setup()
        start.open<WelcomeActivity>(start.next()!!)
        compose.onNodeWithText(text(R.string.activate_now)).performClick()
        // The Intent started by the activate button is opened and kept as the DeviceTypeActivity
        // that webView reads from.
        screen = start.open(start.next()!!)
        // The page is loaded only after continue; waitForIdle lets Compose finish before the
        // WebView is read.
        compose.onNodeWithText(text(R.string.ci_continue)).performClick()
        compose.waitForIdle()
    }

    /**
     * The WebView is reached through the activity's view model. The !! fails the test if it has
     * not been created yet.
     */
    private val webView get() = screen.deviceActivateViewModel.get_nsaWebView()._webView!!

    /** Posts a message through the interface the page sees, and lets the app handle it. */
    private fun pageSays(message: String) {
        (shadowOf(webView).getJavascriptInterface("android") as WebActivationJSInterface).postMessage(message)
        // The main looper is drained so that any work the message posted runs, and then Compose is
        // allowed to settle.
        shadowOf(Looper.getMainLooper()).idle()
        compose.waitForIdle()
    }

    /** The activation the page's form sends for the seed's new line, with a new account. */
    private fun activateOnThePage(): JsonObject {
        val connection = URL(standIn.server.baseUrl() + "/nsa/soe/activation/app/activate").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use {
            // The SIM and planId sent here reappear in the activation record that the sign-in test
            // checks on the server.
            it.write("""{"sim":"8901260000000000144","planId":"101","email":"new.user@example.com","password":"Brand#New1"}""".toByteArray())
        }
        // The whole reply is parsed as one JSON object, whose accountCreated member the test
        // forwards to the app.
        return JsonParser.parseString(connection.inputStream.reader().readText()).asJsonObject
    }

    @Test
    fun fromWelcomeActivateLoadsTheServersActivationPage() {
        openActivationPage()

        val url = shadowOf(webView).lastLoadedUrl
        assertEquals(standIn.server.baseUrl() + "/mobile-activation-flow", url)
        // Fetching the loaded URL over HTTP checks that the server really serves that page.
        assertTrue(URL(url).readText().contains("Activate your phone"))
    }

    @Test
    fun newUserActivatesOnThePageAndLandsSignedInOnHome() {
        openActivationPage()
        val answer = activateOnThePage()
        val created = answer.getAsJsonObject("accountCreated")

        // The created account is forwarded as the payload of an accountcreated response, the same
        // object the server returned.
        pageSays("""{"action":"response","type":"accountcreated","payload":$created}""")
        // type is sent here as a JSON array holding one string, while the eSIM test sends it as a
        // plain string.
        pageSays("""{"action":"request","type":["Activated"]}""")
        compose.onNodeWithText(text(R.string.ci_activate_notify)).assertExists()
        compose.onNodeWithText(text(R.string.ci_simcard_gotodashboard)).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(HomeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // The access token the app stores must be the one found in the server's accountCreated
        // response.
        assertEquals(created.getAsJsonObject("response")["accessToken"].asString, GlobalOauthValues.getAuthTokenROorCCP())
        assertTrue(GlobalOauthValues.isLoggedIn())
        // The server must hold exactly one activation, built from the SIM and planId that
        // activateOnThePage sent.
        assertEquals(listOf("3125550144/8901260000000000144/101"), standIn.server.activations())
    }

    @Test
    fun esimActivationShowsTheEsimInstructions() {
        openActivationPage()

        pageSays("""{"action":"request","type":"activated_esim"}""")

        compose.onNodeWithText(text(R.string.ci_activate_notify_esim)).assertExists()
    }

    @Test
    fun refreshedTokenMessageStoresTheToken() {
        openActivationPage()

        // Only the refresh token is checked; access_token and expires_in are not asserted.
        pageSays("""{"action":"response","type":"refreshedToken","payload":{"access_token":"web-access","refresh_token":"web-refreshed","expires_in":600}}""")

        assertEquals("web-refreshed", GlobalOauthValues.getRefreshTokenROorCCP())
    }
}
