/*
 * Tests the rewards web screen that a deep link opens once Jane is signed in. The @Before hook
 * signs in on the launcher, opens DeepLinkActivity with a link whose path query names the offers
 * page, and opens the screen it starts. pageOpens feeds a URL to the web view client's
 * shouldOverrideUrlLoading as a main-frame GET request, and started takes the next intent the app
 * started, so the tests can check which links leave the web view and where they lead.
 */
package com.selnonia.generic.myaccountcommonui.activity.rewards

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.WebJSInterface
import com.selnonia.generic.myaccountcommonui.activity.dashboard.HomeActivity
import com.selnonia.generic.myaccountcommonui.activity.deeplinks.DeepLink
import com.selnonia.generic.myaccountcommonui.activity.deeplinks.DeepLinkActivity
import com.selnonia.generic.myaccountcommonui.activity.login.LoginPopupActivity
import com.selnonia.generic.myaccountlibrary.StandIn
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RunningJobScheduler::class])
class RewardsWebViewActivityTest {
    private val standIn = StandIn()
    private val compose = createEmptyComposeRule()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(standIn).around(compose)
    private val start by lazy { AppStart(standIn, compose) }
    private val app get() = start.app
    private lateinit var screen: RewardsWebViewActivity

    /** Jane signs in, and the rewards link to the offers page opens rewards there. */
    @Before
    fun open() {
        // Signs in on the login screen the launcher opens; awaitNext consumes the intent that
        // follows, so the deep link's intent comes next.
        start.signInOn(start.launcher() as LoginPopupActivity)
        start.awaitNext()
        Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("total.myaccount://uaship/augeoWebPath?path=/offers"))).setup()
        screen = start.open(start.next()!!)
        compose.waitForIdle()
    }

    private val webModel get() = screen.rewardsViewModel._nsaWebView

    /**
     * Takes the next started intent off Robolectric's queue, so each call sees a new one or null.
     */
    private fun started(): Intent? = shadowOf(app).nextStartedActivity

    /** What the web view asks its client when the page navigates to url. */
    private fun pageOpens(url: String): Boolean = webModel._webViewClient!!.shouldOverrideUrlLoading(webModel._webView, object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }).also { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun opensTheSsoPageForTheRewardsPageAndClosesOnThePagesRequest() {
        // The rewards sign-on page, which the server serves.
        val url = shadowOf(webModel._webView).lastLoadedUrl
        // The first page loaded is the server's rewards sign-on page, not the offers page itself.
        assertEquals(standIn.server.baseUrl() + "/rewards/sso", url)
        assertTrue(URL(url).readText().contains("<h1>rewards sso</h1>"))
        // The offers path is kept as the redirect target after sign-on.
        assertTrue(screen.rewardsViewModel._augeoRedirectUrl.endsWith("/offers"))

        (shadowOf(webModel._webView).getJavascriptInterface("android") as WebJSInterface<*>).postMessage("""{"action":"request","type":"close"}""")
        // Idles the looper, then Compose, then the looper again, so the work each step queues has
        // run before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        compose.waitForIdle()
        shadowOf(Looper.getMainLooper()).idle()

        // The close request finishes the screen and starts home.
        assertTrue(screen.isFinishing)
        assertEquals(HomeActivity::class.java.name, started()!!.component!!.className)
    }

    @Test
    fun myAccountSchemesRouteOutOfTheWebView() {
        // True means the client handled the link itself: this enroll link becomes a home intent
        // carrying a DeepLink with the enroll action.
        assertTrue(pageOpens("myaccount://uaship/enrolAutoRefill"))
        val enroll = started()!!
        assertEquals(HomeActivity::class.java.name, enroll.component!!.className)
        assertEquals("deep_link_ua_action_enroll", enroll.getParcelableExtra<DeepLink>("deep_link")!!.action)

        // An augeo-scheme link is handed on with its data unchanged.
        assertTrue(pageOpens("myaccount://augeo/redeem"))
        assertEquals("myaccount://augeo/redeem", started()!!.dataString)

        // The nativebrowser prefix is stripped, and the rest opens as a plain ACTION_VIEW.
        assertTrue(pageOpens("myaccount://generic/nativebrowser/https://rewards.example.com/terms"))
        assertEquals(Intent.ACTION_VIEW to "https://rewards.example.com/terms", started()!!.let { it.action to it.dataString })

        // A plain https link returns false, so the web view loads it and the screen stays open.
        assertFalse(pageOpens("https://rewards.example.com/offers"))
        assertFalse(screen.isFinishing)
    }
}
