package com.selnonia.generic.myaccountcommonui.activity.login

import android.content.Intent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.selnonia.generic.myaccountcommonui.activity.activation.DeviceTypeActivity
import com.selnonia.generic.myaccountcommonui.activity.dashboard.HomeActivity
import com.selnonia.generic.myaccountlibrary.StandIn
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp")
class LoginPopupActivityTest {
    @get:Rule val standIn = StandIn()
    @get:Rule val compose = createEmptyComposeRule()
    private val graph by lazy { LoginGraph(standIn) }

    private fun text(id: Int) = graph.context.getString(id)

    private fun shown(id: Int) = compose.onAllNodes(hasText(text(id))).fetchSemanticsNodes().isNotEmpty()

    /**
     * Opens the login screen and submits [user]. The fields hide their text from accessibility
     * (clearAndSetSemantics), so typed values go in the way the fields hand them on.
     */
    private fun submitUser(user: String): LoginPopupActivity {
        val activity = graph.loginActivity(Intent().putExtra("Login_Full_Screen", true)).setup().get()
        activity.loginViewModel.setUserName(user)
        compose.onNodeWithText(text(R.string.ci_login_action_login_email_phone)).performClick()
        return activity
    }

    private fun signIn(password: String): LoginPopupActivity {
        val activity = submitUser(StandIn.JANE)
        compose.waitUntil(10_000) { shown(R.string.ci_password) }
        activity.loginViewModel.setPassword(password)
        compose.onNodeWithText(text(R.string.ci_use_temporary_password)).performClick()
        return activity
    }

    @Test
    fun signInWithSeededAccountOpensHome() {
        val activity = signIn(StandIn.JANE_PASSWORD)
        graph.waitFor { activity.isFinishing }

        assertEquals(HomeActivity::class.java.name, graph.nextStarted()!!.component!!.className)
        assertEquals(StandIn.JANE_ID, GlobalOauthValues.getAccountId())
    }

    @Test
    fun wrongPasswordShowsTheError() {
        val activity = signIn("Wrong#Pass1")
        compose.waitUntil(10_000) { shown(R.string.ci_incorrect_password) }

        assertFalse(activity.isFinishing)
        assertFalse(GlobalOauthValues.isLoggedIn())
    }

    @Test
    fun unknownCustomerStartsActivationAsGuest() {
        submitUser("new.customer@example.com")
        compose.waitUntil(10_000) { shown(R.string.ci_create_account) }
        compose.onNodeWithText(text(R.string.ci_create_account)).performClick()

        val started = graph.awaitStarted()
        assertEquals(DeviceTypeActivity::class.java.name, started.component!!.className)
        assertEquals("Login_Activity", started.getStringExtra("Calling_Activity"))
        assertTrue(started.hasExtra("DATA_HOLDER"))
        assertTrue(GlobalOauthValues.isGuestUser())
    }

    @Test
    fun emptyOrMalformedEntryShowsTheValidationMessage() {
        val activity = submitUser("")
        compose.waitForIdle()
        assertTrue(shown(R.string.ci_validation_phone_or_email))

        activity.loginViewModel.setUserName("jane.doe@example")
        compose.onNodeWithText(text(R.string.ci_login_action_login_email_phone)).performClick()
        compose.waitForIdle()
        assertTrue(shown(R.string.ci_validation_phone_or_email))
        assertFalse(shown(R.string.ci_password))
    }
}
