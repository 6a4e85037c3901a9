/*
 * Drives the Compose login screen end to end under Robolectric against StandIn, with AppStart
 * opening activities and handing back the intents each one starts. The helpers build on each
 * other: submitUser opens the screen and submits a username, signIn waits for the password step
 * and submits a password, and pageAfterSignIn goes on to home and a web page opened from it. The
 * tests then follow each outcome: home on Jane's account, a web page reopened after it asks for
 * sign-in, guest activation, the biometric choice kept by the server, and the error and validation
 * messages.
 */
package com.selnonia.generic.myaccountcommonui.activity.login

import android.content.Intent
import android.hardware.biometrics.BiometricManager
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues
import com.selnonia.generic.myaccountcommonui.activity.GenericWebViewActivity
import com.selnonia.generic.myaccountcommonui.activity.activation.DeviceTypeActivity
import com.selnonia.generic.myaccountcommonui.activity.dashboard.HomeActivity
import com.selnonia.generic.myaccountcommonui.activity.launch.PreLaunchActivity
import com.selnonia.generic.myaccountcommonui.activity.miscmenus.TechnicalSupportActivity
import com.selnonia.generic.myaccountcommonui.activity.welcome.WelcomeActivity
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.WebJSInterface
import android.webkit.CookieManager
import org.robolectric.Robolectric
import com.selnonia.generic.myaccountlibrary.StandIn
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues
import com.selnonia.total.myaccount.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.annotation.Config
import com.selnonia.generic.myaccountcommonui.R as CommonR
import java.net.URL

/**
 * Runs every test on a 400 by 900 dp screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp")
class LoginPopupActivityTest {
    private val standIn = StandIn()
    private val compose = createEmptyComposeRule()
    /**
     * RuleChain makes StandIn the outer rule, so it starts before the Compose rule and ends after
     * it.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(standIn).around(compose)
    /**
     * Built lazily, so AppStart is first constructed inside a test body, after both rules have
     * started.
     */
    private val start by lazy { AppStart(standIn, compose) }

    /**
     * Resolves a string resource through the application, so the tests match whatever text the
     * app's resources hold.
     */
    private fun text(id: Int) = start.app.getString(id)

    /**
     * True when at least one node carries the resource's text; unlike onNodeWithText it does not
     * fail on none or on several matches.
     */
    private fun shown(id: Int) = compose.onAllNodes(hasText(text(id))).fetchSemanticsNodes().isNotEmpty()

    /**
     * Opens the login screen as the launcher does and submits [user]. The fields hide their text
     * from accessibility (clearAndSetSemantics), so typed values go in the way the fields hand them on.
     */
    private fun submitUser(user: String, login: Intent = fullScreenLogin()): LoginPopupActivity {
        val activity = start.open<LoginPopupActivity>(login)
        activity.loginViewModel.setUserName(user)
        // Submits the username; waiting for the screen's reaction is left to the caller.
        compose.onNodeWithText(text(R.string.ci_login_action_login_email_phone)).performClick()
        return activity
    }

    /**
     * The intent the tests use for the login screen, with Login_Full_Screen set to true.
     */
    private fun fullScreenLogin() = Intent(start.app, LoginPopupActivity::class.java).putExtra("Login_Full_Screen", true)

    /**
     * Signs Jane in with password. beforeSignIn runs on the password step after the password is
     * set and before the submit, so a test can act on or inspect that step.
     */
    private fun signIn(password: String, login: Intent = fullScreenLogin(), beforeSignIn: (LoginPopupActivity) -> Unit = {}): LoginPopupActivity {
        val activity = submitUser(StandIn.JANE, login)
        // Waits up to 10 seconds for the password label, which marks the password step.
        compose.waitUntil(10_000) { shown(R.string.ci_password) }
        activity.loginViewModel.setPassword(password)
        beforeSignIn(activity)
        // Submits through the node's OnClick semantics action, invoked directly rather than by an
        // injected touch.
        compose.onNodeWithText(text(R.string.ci_use_temporary_password)).performSemanticsAction(SemanticsActions.OnClick)
        return activity
    }

    @Test
    fun signInWithSeededAccountOpensHomeWhoseWebPagesNeedNoSecondSignIn() {
        val activity = signIn(StandIn.JANE_PASSWORD)
        // The login screen finishing marks a completed sign-in; the assertions below depend on it.
        start.waitFor("sign-in") { activity.isFinishing }
        // The sign-in kept for later holds no password in clear.
        assertTrue(start.app.getSharedPreferences("APPWIDEPREFS", 0).all.values.none { "$it".contains(StandIn.JANE_PASSWORD) })

        // The intent the login screen started once it was done.
        val home = start.next()!!
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        assertEquals(StandIn.JANE_ID, GlobalOauthValues.getAccountId())

        // The profile's web page opens at once, on the session of the sign-in.
        start.closeAll()
        // Opens home from that intent and keeps its dashboard view model to watch its loading
        // state.
        val pages = start.open<HomeActivity>(home).nsaDashboardViewModel
        // Waits up to 20 seconds for the greeting that shows Jane's account has loaded.
        compose.waitUntil(20_000) { compose.onAllNodes(hasText("Hi Jane!")).fetchSemanticsNodes().isNotEmpty() }
        start.waitFor("the loaders") { !pages.progressBar.value }
        // The More entry is found by a substring of its content description.
        compose.onNodeWithContentDescription("More,", substring = true).performClick()
        compose.onNodeWithText("Profile").performScrollTo().performClick()
        val page = start.open<GenericWebViewActivity>(start.next()!!)
        // The page counts as opened once its web view has loaded a URL.
        start.waitFor("the page") { shadowOf(page.genericViewModel._nsaWebView._webView).lastLoadedUrl != null }
        assertEquals(standIn.server.baseUrl() + "/account/profile", shadowOf(page.genericViewModel._nsaWebView._webView).lastLoadedUrl)
        // Fetching the same address straight from StandIn's server shows that the page exists
        // there.
        assertTrue(URL(standIn.server.baseUrl() + "/account/profile").readText().contains("<h1>account profile</h1>"))
        // No further activity was started, so the page did not send the user to a second sign-in.
        assertNull(start.next())
    }

    /** Signed in on [login], home opens; returns the web page its "Add money" opens, once loaded. */
    private fun pageAfterSignIn(login: Intent): GenericWebViewActivity {
        val activity = signIn(StandIn.JANE_PASSWORD, login)
        start.waitFor("sign-in") { activity.isFinishing }
        start.closeAll()
        val home = start.open<HomeActivity>(start.next()!!)
        compose.waitUntil(20_000) { compose.onAllNodes(hasText("Hi Jane!")).fetchSemanticsNodes().isNotEmpty() }
        start.waitFor("the loaders") { !home.nsaDashboardViewModel.progressBar.value }
        // Add money is scrolled into view before the click.
        compose.onNodeWithText("Add money").performScrollTo().performClick()
        val page = start.open<GenericWebViewActivity>(start.next()!!)
        start.waitFor("the page") { shadowOf(page.genericViewModel._nsaWebView._webView).lastLoadedUrl != null }
        return page
    }

    @Test
    fun aPageAskingForSignInOpensAgainOnceSignedIn() {
        val page = pageAfterSignIn(fullScreenLogin())
        // The flow extra names the page that was opened; it must survive the round trip through
        // sign-in.
        val flow = page.intent.getStringExtra("flow")
        (shadowOf(page.genericViewModel._nsaWebView._webView).getJavascriptInterface("android") as WebJSInterface<*>)
            .postMessage("""{"action":"request","type":"ro"}""")
        // The page's JavaScript message, sent through the interface registered as android, makes
        // the app start a login screen, awaited here.
        val login = start.awaitNext()
        start.closeAll()

        val activity = signIn(StandIn.JANE_PASSWORD, login)
        start.waitFor("sign-in") { activity.isFinishing }
        // Home opens first; the intent it starts next is the page again.
        start.open<HomeActivity>(start.next()!!)
        val again = start.next()!!
        assertEquals(GenericWebViewActivity::class.java.name, again.component!!.className)
        assertEquals(flow, again.getStringExtra("flow"))
    }

    @Test
    fun aSignInAfterActivateNowEndsTheGuestSessionSoPagesGetTheAccountsToken() {
        // A cold start: PreLaunchActivity starts the welcome screen, whose Activate Now leads to
        // activation as a guest.
        Robolectric.buildActivity(PreLaunchActivity::class.java).setup()
        start.open<WelcomeActivity>(start.next()!!)
        compose.onNodeWithText(text(com.selnonia.total.myaccount.R.string.activate_now)).performClick()
        assertEquals(DeviceTypeActivity::class.java.name, start.next()!!.component!!.className)
        assertTrue(GlobalOauthValues.isGuestUser())
        start.closeAll()

        // A second launch, now as a guest, starts login; pageAfterSignIn signs in there and opens
        // a page.
        Robolectric.buildActivity(PreLaunchActivity::class.java).setup()
        val url = shadowOf(pageAfterSignIn(start.next()!!).genericViewModel._nsaWebView._webView).lastLoadedUrl
        // The page's cookie must carry roToken set to the signed-in account's token, which shows
        // the guest session ended.
        assertTrue(CookieManager.getInstance().getCookie(url).contains("roToken=" + GlobalOauthValues.getAuthTokenROorCCP()))
    }

    @Test
    fun getSupportOpensSupport() {
        start.launcher()
        compose.onNodeWithText(text(R.string.get_support)).performClick()
        assertEquals(TechnicalSupportActivity::class.java.name, start.next()!!.component!!.className)
    }

    @Test
    fun withBiometricsTheSwitchShowsAndTheServerKeepsTheChoice() {
        // A device with a fingerprint enrolled.
        Shadow.extract<ShadowBiometricManager>(start.app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        val activity = signIn(StandIn.JANE_PASSWORD) {
            // The switch's content description ends with its state, Off, until it is turned on.
            compose.onNode(hasContentDescription(text(CommonR.string.ci_enable_fingerprint) + ", Off", substring = true)).performClick()
        }
        // Waits until CommonUIGlobalValues reports the last biometric status as true.
        start.waitFor("the server to keep it") { CommonUIGlobalValues.getLastBiometricStatus() }
        // The server's record of Jane's account now has biometrics true, and the app has touch
        // sign-in enabled.
        assertTrue(standIn.server.account(StandIn.JANE_ID).get("biometrics").asBoolean)
        assertTrue(CommonUIGlobalValues.getIsTouchEnable())
        start.waitFor("sign-in") { activity.isFinishing }
    }

    @Test
    fun wrongPasswordShowsTheErrorAndADeviceWithoutBiometricsNoSwitch() {
        // A device that cannot authenticate biometrically.
        Shadow.extract<ShadowBiometricManager>(start.app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
        val activity = signIn("Wrong#Pass1") {
            // No node on the password step mentions the fingerprint switch.
            assertTrue(compose.onAllNodes(hasContentDescription(text(CommonR.string.ci_enable_fingerprint), substring = true)).fetchSemanticsNodes().isEmpty())
        }
        compose.waitUntil(10_000) { shown(R.string.ci_incorrect_password) }

        // After the wrong password the screen stays open and no one is logged in.
        assertFalse(activity.isFinishing)
        assertFalse(GlobalOauthValues.isLoggedIn())
    }

    @Test
    fun unknownCustomerStartsActivationAsGuest() {
        // An address the server does not know leads to the create-account option instead of the
        // password step.
        submitUser("new.customer@example.com")
        compose.waitUntil(10_000) { shown(R.string.ci_create_account) }
        compose.onNodeWithText(text(R.string.ci_create_account)).performClick()

        // Activation starts from the login screen, marked by Calling_Activity, with a DATA_HOLDER
        // extra, and the session is a guest one.
        val started = start.awaitNext()
        assertEquals(DeviceTypeActivity::class.java.name, started.component!!.className)
        assertEquals("Login_Activity", started.getStringExtra("Calling_Activity"))
        assertTrue(started.hasExtra("DATA_HOLDER"))
        assertTrue(GlobalOauthValues.isGuestUser())
    }

    @Test
    fun emptyOrMalformedEntryShowsTheValidationMessage() {
        // An empty username keeps the screen on the username step with the validation message.
        val activity = submitUser("")
        compose.waitForIdle()
        assertTrue(shown(R.string.ci_validation_phone_or_email))

        // An address with no dot after the at sign is refused the same way, and the password step
        // never appears.
        activity.loginViewModel.setUserName("jane.doe@example")
        compose.onNodeWithText(text(R.string.ci_login_action_login_email_phone)).performClick()
        compose.waitForIdle()
        assertTrue(shown(R.string.ci_validation_phone_or_email))
        assertFalse(shown(R.string.ci_password))
    }
}
