package com.selnonia.generic.myaccountcommonui.activity.rewards

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.WebJSInterface
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.rewards.RewardsViewModel
import com.selnonia.generic.myaccountcommonui.CommonUIUtilities
import com.selnonia.generic.myaccountcommonui.activity.dashboard.HomeActivity
import com.selnonia.generic.myaccountcommonui.activity.deeplinks.DeepLink
import com.selnonia.generic.myaccountcommonui.activity.login.LoginGraph
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues
import com.selnonia.generic.myaccountlibrary.StandIn
import com.selnonia.generic.myaccountlibrary.activation.repository.TokenServiceRepository
import com.selnonia.generic.myaccountlibrary.getWebViewLandingPageUrl
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues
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

@RunWith(RobolectricTestRunner::class)
class RewardsWebViewActivityTest {
    private val standIn = StandIn()
    private val compose = createEmptyComposeRule()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(standIn).around(compose)
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private lateinit var screen: RewardsWebViewActivity

    /** Jane, signed in with her web token, opens rewards at its offers page. */
    @Before
    fun open() {
        val graph = LoginGraph(standIn)
        GlobalLibraryValues.setAppContext(app)
        standIn.signIn(StandIn.JANE, StandIn.JANE_PASSWORD)
        GlobalOauthValues.setWebAuthROToken("""{"access_token":"web-1","expires_in":3600}""")
        screen = graph.build(RewardsWebViewActivity::class.java, CommonUIUtilities.getAugeoIntentForSSO(app, "/offers")) {
            RewardsWebViewActivity_MembersInjector.injectRewardsViewModel(it, RewardsViewModel(graph.commonUIGlobalValues,
                TokenServiceRepository(standIn.logger, standIn.networking.provideOAuth(standIn.networking.provideBaseUrl()), standIn.dispatcher),
                graph.navigator))
            RewardsWebViewActivity_MembersInjector.injectGeneralNavigator(it, graph.navigator)
        }.setup().get()
        compose.waitForIdle()
    }

    private val webModel get() = screen.rewardsViewModel._nsaWebView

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
        assertEquals(getWebViewLandingPageUrl(), shadowOf(webModel._webView).lastLoadedUrl)
        assertTrue(screen.rewardsViewModel._augeoRedirectUrl.endsWith("/offers"))

        (shadowOf(webModel._webView).getJavascriptInterface("android") as WebJSInterface<*>).postMessage("""{"action":"request","type":"close"}""")
        shadowOf(Looper.getMainLooper()).idle()
        compose.waitForIdle()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(screen.isFinishing)
        assertEquals(HomeActivity::class.java.name, started()!!.component!!.className)
    }

    @Test
    fun myAccountSchemesRouteOutOfTheWebView() {
        assertTrue(pageOpens("myaccount://uaship/enrolAutoRefill"))
        val enroll = started()!!
        assertEquals(HomeActivity::class.java.name, enroll.component!!.className)
        assertEquals("deep_link_ua_action_enroll", enroll.getParcelableExtra<DeepLink>("deep_link")!!.action)

        assertTrue(pageOpens("myaccount://augeo/redeem"))
        assertEquals("myaccount://augeo/redeem", started()!!.dataString)

        assertTrue(pageOpens("myaccount://generic/nativebrowser/https://rewards.example.com/terms"))
        assertEquals(Intent.ACTION_VIEW to "https://rewards.example.com/terms", started()!!.let { it.action to it.dataString })

        assertFalse(pageOpens("https://rewards.example.com/offers"))
        assertFalse(screen.isFinishing)
    }
}
