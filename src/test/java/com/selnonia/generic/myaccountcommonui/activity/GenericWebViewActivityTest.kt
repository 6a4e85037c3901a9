package com.selnonia.generic.myaccountcommonui.activity

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.GenericViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.WebJSInterface
import com.selnonia.generic.myaccountcommonui.activity.dashboard.HomeActivity
import com.selnonia.generic.myaccountcommonui.activity.login.LoginGraph
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues
import com.selnonia.generic.myaccountlibrary.StandIn
import com.selnonia.generic.myaccountlibrary.activation.repository.TokenServiceRepository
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
class GenericWebViewActivityTest {
    private val standIn = StandIn()
    private val compose = createEmptyComposeRule()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(standIn).around(compose)
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private lateinit var screen: GenericWebViewActivity
    private val pageUrl get() = standIn.server.baseUrl() + "/extras"

    /** Jane, signed in with her web token, opens a flow; the fields are those the DI component injects. */
    @Before
    fun open() {
        val graph = LoginGraph(standIn)
        GlobalLibraryValues.setAppContext(app)
        standIn.signIn(StandIn.JANE, StandIn.JANE_PASSWORD)
        GlobalOauthValues.setWebAuthROToken("""{"access_token":"web-1","refresh_token":"web-refresh-1","expires_in":3600}""")
        val flow = """{"flowTitle":"Extras","flowUrl":"$pageUrl","flowName":"extras"}"""
        screen = graph.build(GenericWebViewActivity::class.java, Intent().putExtra("flow", flow)) {
            GenericWebViewActivity_MembersInjector.injectGlobalLibraryValues(it, graph.globalLibraryValues)
            GenericWebViewActivity_MembersInjector.injectGenericViewModel(it, GenericViewModel(
                TokenServiceRepository(standIn.logger, standIn.networking.provideOAuth(standIn.networking.provideBaseUrl()), standIn.dispatcher),
                graph.navigator))
            GenericWebViewActivity_MembersInjector.injectGeneralNavigator(it, graph.navigator)
        }.setup().get()
        compose.waitForIdle()
    }

    private val webView get() = screen.genericViewModel._nsaWebView._webView!!

    /** Posts a message through the interface the page sees, and lets the app handle it. */
    private fun pageSays(message: String) {
        (shadowOf(webView).getJavascriptInterface("android") as WebJSInterface<*>).postMessage(message)
        shadowOf(Looper.getMainLooper()).idle()
        compose.waitForIdle()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun startedHome() = shadowOf(app).nextStartedActivity?.component?.className == HomeActivity::class.java.name

    @Test
    fun loadsTheFlowsPageAndClosesWhenThePageSaysClose() {
        assertEquals(pageUrl, shadowOf(webView).lastLoadedUrl)
        assertFalse(screen.isFinishing)

        pageSays("""{"action":"request","type":"close"}""")

        assertTrue(screen.isFinishing)
        assertTrue(startedHome())
    }

    @Test
    fun dashboardMessageGoesBackToTheDashboard() {
        pageSays("""{"action":"request","type":["Dashboard"]}""")

        assertTrue(screen.isFinishing)
        assertTrue(startedHome())
    }

    @Test
    fun refreshedTokenMessageStoresTheToken() {
        pageSays("""{"action":"response","type":"refreshedToken","payload":{"access_token":"web-refreshed","expires_in":600}}""")

        assertEquals("web-refreshed", GlobalOauthValues.getRefreshTokenROorCCP())
        assertFalse(screen.isFinishing)
    }
}
