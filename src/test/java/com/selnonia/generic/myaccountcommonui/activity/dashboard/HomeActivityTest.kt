package com.selnonia.generic.myaccountcommonui.activity.dashboard

import android.content.Context
import android.content.Intent
import android.net.Uri
import java.net.URL
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.google.gson.JsonParser
import com.selnonia.generic.myaccountcommonui.activity.GenericWebViewActivity
import com.selnonia.generic.myaccountcommonui.activity.appupdate.AppUpdateActivity
import com.selnonia.generic.myaccountcommonui.activity.deeplinks.DeepLinkActivity
import com.selnonia.generic.myaccountcommonui.activity.login.LoginPopupActivity
import com.selnonia.generic.myaccountcommonui.activity.miscmenus.WebViewActivity
import com.selnonia.generic.myaccountcommonui.activity.paymentmgt.PaymentFlowActivity
import com.selnonia.generic.myaccountcommonui.activity.welcome.WelcomePreferenceManager
import com.selnonia.generic.myaccountlibrary.StandIn
import com.selnonia.generic.myaccountlibrary.appupdate.AppUpdateType
import com.selnonia.generic.myaccountlibrary.appupdate.UpdateAppData
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues
import com.selnonia.generic.myaccountlibrary.restpojos.RedemptionRequestDataHolder
import com.selnonia.total.myaccount.AppStart
import com.selnonia.total.myaccount.RunningJobScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Home, opened by the launcher for a signed-in customer: what its screens ask for opens. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RunningJobScheduler::class], qualifiers = "w411dp-h900dp")
class HomeActivityTest {
    private val standIn = StandIn()
    private val compose = createEmptyComposeRule()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(standIn).around(compose)
    private val start by lazy { AppStart(standIn) }

    private fun waitForText(text: String) = compose.waitUntil(20_000) {
        compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    /** The server-driven home, loaded. */
    private fun nsaHome(): HomeActivity {
        start.signIn()
        val home = start.launcher() as HomeActivity
        waitForText("Hi Jane!")
        start.waitFor("the loaders") { !home.nsaDashboardViewModel.progressBar.value }
        return home
    }

    private fun flowOf(intent: Intent) = JsonParser.parseString(intent.getStringExtra("flow")).asJsonObject

    @Test
    fun aWebViewActionOpensTheFlowsWebViewOnAServedPage() {
        nsaHome()
        compose.onNodeWithText("Add money").performScrollTo().performClick()
        val page = start.next()!!
        assertEquals(GenericWebViewActivity::class.java.name, page.component!!.className)
        assertEquals(standIn.server.baseUrl() + "/refill", flowOf(page)["flowUrl"].asString)
        assertEquals("refill", flowOf(page)["flowName"].asString)
        assertTrue(URL(flowOf(page)["flowUrl"].asString).readText().contains("<h1>refill</h1>"))
        compose.onNodeWithContentDescription("More,", substring = true).performClick()
        compose.onNodeWithText("Profile").performScrollTo().performClick()
        assertTrue(URL(flowOf(start.next()!!)["flowUrl"].asString).readText().contains("<h1>account profile</h1>"))

        // A signed-in link to activation opens home on the served page's activation flow.
        Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("myaccount://app/activation"))).setup()
        start.open<HomeActivity>(start.next()!!)
        val activation = start.awaitNext()
        assertEquals(standIn.server.baseUrl() + "/mobile-activation-flow", flowOf(activation)["flowUrl"].asString)
    }

    @Test
    fun aSupportRowOpensItsPageOfTheAppsSettings() {
        nsaHome()
        compose.onNodeWithContentDescription("Support,", substring = true).performClick()
        compose.onNodeWithText("Faq heading", useUnmergedTree = true).performClick()
        val faq = start.next()!!
        assertEquals(WebViewActivity::class.java.name, faq.component!!.className)
        val url = faq.getStringExtra("web view url")!!
        assertEquals(standIn.server.baseUrl() + "/support/faq", url)
        // The server answers the page.
        assertTrue(URL(url).readText().contains("<h1>support faq</h1>"))
    }

    @Test
    fun aNativeDashboardRouteOpensItsNavigatorScreen() {
        start.nativeHome()
        compose.onAllNodes(hasText("Pay now") and hasClickAction())[0].performScrollTo().performClick()
        val payment = start.next()!!
        assertEquals(PaymentFlowActivity::class.java.name, payment.component!!.className)
        assertEquals("PurchaseReUpCC", payment.getParcelableExtra<RedemptionRequestDataHolder>("DATA_HOLDER")!!.purchaseType)
    }

    @Test
    fun logOutThenSignInAgainReachesHome() {
        nsaHome()
        compose.onNodeWithContentDescription("More,", substring = true).performClick()
        compose.onNodeWithText("Log out").performScrollTo().performClick()
        val login = start.next()!!
        assertEquals(LoginPopupActivity::class.java.name, login.component!!.className)
        assertTrue(!GlobalOauthValues.isLoggedIn())

        val screen = start.open<LoginPopupActivity>(login)
        screen.loginViewModel.setUserName(StandIn.JANE)
        compose.onNodeWithText(screen.getString(com.pelvatix.selnonia.myaccount_reimag_commonui.R.string.ci_login_action_login_email_phone)).performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(screen.getString(com.pelvatix.selnonia.myaccount_reimag_commonui.R.string.ci_password))).fetchSemanticsNodes().isNotEmpty() }
        screen.loginViewModel.setPassword(StandIn.JANE_PASSWORD)
        compose.onNodeWithText(screen.getString(com.pelvatix.selnonia.myaccount_reimag_commonui.R.string.ci_use_temporary_password)).performClick()
        assertEquals(HomeActivity::class.java.name, start.awaitNext().component!!.className)
    }

    @Test
    fun aSignedOutDeepLinkAsksForSignInThenRunsItsFlow() {
        WelcomePreferenceManager(start.app).setWelcomeCompleted()
        Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("myaccount://app/refill/pay-online"))).setup()
        val homeIntent = start.next()!!
        val home = start.open<HomeActivity>(homeIntent)
        val login = start.next()!!
        assertEquals(LoginPopupActivity::class.java.name, login.component!!.className)

        // Signed in on that screen, which answers 11; home then runs the link's flow.
        start.signIn()
        shadowOf(home).receiveResult(login, 11, null)
        start.waitFor("the refill flow") { shadowOf(start.app).peekNextStartedActivity() != null }
        val page = start.next()!!
        assertEquals(GenericWebViewActivity::class.java.name, page.component!!.className)
        assertEquals("refill", flowOf(page)["flowName"].asString)
    }

    @Test
    fun aRequiredUpdateBlocksAtStart() {
        start.app.getSharedPreferences("APPWIDEPREFS", Context.MODE_PRIVATE).edit().putString("APP_HARD_UPDATE_VERSION", "2402").commit()
        start.signIn()
        WelcomePreferenceManager(start.app).setWelcomeCompleted()
        val launcher = Robolectric.buildActivity(com.selnonia.generic.myaccountcommonui.activity.launch.PreLaunchActivity::class.java).setup().get()
        val update = start.next()!!
        assertEquals(AppUpdateActivity::class.java.name, update.component!!.className)
        assertEquals(AppUpdateType.HardUpdate, update.getParcelableExtra<UpdateAppData>("intent_app_update_data_key")!!.updateType)
        assertNull(start.next())
        assertTrue(launcher.isFinishing)
    }
}
