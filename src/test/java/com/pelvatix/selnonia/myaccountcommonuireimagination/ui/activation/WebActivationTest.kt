package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.activation

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.CommonUIGlobalValuesV2
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.DeviceTypeActivateRouteManager
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.GeneralNavigator
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.IRouteListener
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.NavigatorDest
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.activation.DeviceTypeActivateScreen
import com.selnonia.generic.myaccountlibrary.StandIn
import com.selnonia.generic.myaccountlibrary.activation.repository.TokenServiceRepository
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebActivationTest {
    @get:Rule val standIn = StandIn()
    @get:Rule val compose = createAndroidComposeRule<ComponentActivity>()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val routes = mutableListOf<String>()
    private lateinit var web: WebActivationViewModel

    private fun text(id: Int) = context.getString(id)

    /** The activation screen as DeviceTypeActivity sets it up, for a guest, up to the loaded page. */
    private fun openActivationPage() {
        GlobalOauthValues.isGuestUser(true)
        val navigator = GeneralNavigator()
        val model = DeviceActivateViewModel(CommonUIGlobalValuesV2(context),
            TokenServiceRepository(standIn.logger, standIn.networking.provideOAuth(standIn.networking.provideBaseUrl()), standIn.dispatcher), navigator)
        val activity = compose.activity
        compose.runOnUiThread {
            web = ViewModelProvider(activity)[WebActivationViewModel::class.java]
            web.setWebJSInterface(WebActivationJSInterface(web))
            web.setWebViewClient(WebActivationWebViewClient(model))
            web.setWebViewModel(model)
            model.setNSAWebView(web)
            val routeManager = DeviceTypeActivateRouteManager(activity, object : IRouteListener {
                override fun onRoute(route: NavigatorDest) { routes.add(route.route) }
            })
            model.setRouteManager(routeManager)
            routeManager.observeRouteUpdate()
            activity.setContent { DeviceTypeActivateScreen(model, navigator, web, {}) {} }
        }
        compose.onNodeWithText(text(R.string.ci_continue)).performClick()
        compose.waitForIdle()
    }

    /** Posts a message as the page's script does, and lets the view model handle it. */
    private fun pageSays(message: String) {
        (web._jsInterface as WebActivationJSInterface).postMessage(message)
        shadowOf(Looper.getMainLooper()).idle()
        compose.waitForIdle()
    }

    private fun post(path: String, body: String): JsonObject {
        val connection = URL(standIn.server.baseUrl() + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(body.toByteArray()) }
        return JsonParser.parseString(connection.inputStream.reader().readText()).asJsonObject
    }

    @Test
    fun continueLoadsTheServersActivationPage() {
        openActivationPage()

        val url = shadowOf(web._webView).lastLoadedUrl
        assertEquals(standIn.server.baseUrl(), url)
        assertTrue(URL(url).readText().contains("Activate your phone"))
    }

    @Test
    fun activatedMessagesLandOnTheirScreens() {
        openActivationPage()

        pageSays("""{"action":"request","type":["Activated"]}""")
        compose.onNodeWithText(text(R.string.ci_activate_notify)).assertExists()
        compose.onNodeWithText(text(R.string.ci_simcard_gotodashboard)).performClick()
        compose.waitForIdle()
        assertEquals(listOf("dashboard"), routes)

        pageSays("""{"action":"request","type":"activated_esim"}""")
        compose.onNodeWithText(text(R.string.ci_activate_notify_esim)).assertExists()
    }

    @Test
    fun accountCreatedOnThePageSignsTheNewUserIn() {
        openActivationPage()
        val answer = post("/nsa/soe/activation/app/activate",
            """{"sim":"8901260000000000144","planId":"101","email":"new.user@example.com","password":"Brand#New1"}""")
        val created = answer.getAsJsonObject("accountCreated")

        pageSays("""{"action":"response","type":"accountcreated","payload":$created}""")

        assertEquals(created.getAsJsonObject("response")["accessToken"].asString, GlobalOauthValues.getAuthTokenROorCCP())
        assertTrue(GlobalOauthValues.isLoggedIn())
        assertEquals(listOf("3125550144/8901260000000000144/101"), standIn.server.activations())
    }

    @Test
    fun refreshedTokenMessageStoresTheToken() {
        openActivationPage()

        pageSays("""{"action":"response","type":"refreshedToken","payload":{"access_token":"web-refreshed","expires_in":600}}""")

        assertEquals("web-refreshed", GlobalOauthValues.getRefreshTokenROorCCP())
    }
}
