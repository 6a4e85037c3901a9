/*
 * Requests a password reset through the login screen's forgotten-password path, with StandIn
 * wrapped around the Compose rule. resetScreen submits Jane's username, waits for the password
 * step, picks the forgotten-password button and then the one-time code option, and opens the
 * screen that starts; send fills in the address and taps Send Email. One test follows a known
 * address to the confirmation screen and the code the server filed, and the other checks that an
 * unknown address raises an error and starts nothing.
 */
package com.selnonia.generic.myaccountcommonui.activity.login

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.selnonia.generic.myaccountcommonui.activity.accountmgt.PasswordResetActivity
import com.selnonia.generic.myaccountlibrary.StandIn
import com.selnonia.total.myaccount.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp")
class ResetPasswordTest {
    private val standIn = StandIn()
    private val compose = createEmptyComposeRule()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(standIn).around(compose)
    private val start by lazy { AppStart(standIn, compose) }

    private fun text(id: Int) = start.app.getString(id)

    /** The login's forgotten-password link, at the password step, and its one-time code option. */
    private fun resetScreen(): PasswordResetActivity {
        // launcher() opens the login screen here, which the cast requires.
        val login = start.launcher() as LoginPopupActivity
        login.loginViewModel.setUserName(StandIn.JANE)
        compose.onNodeWithText(text(R.string.ci_login_action_login_email_phone)).performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text(R.string.ci_password))).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription(text(R.string.ci_forget_password_with_button)).performClick()
        compose.onNodeWithText(text(R.string.ci_login_access_code)).performClick()
        return start.open(start.awaitNext())
    }

    private fun send(activity: PasswordResetActivity, emailOrMin: String) {
        activity.resetPasswordViewModel.setEmail(emailOrMin)
        compose.onNodeWithText("Send Email").performClick()
    }

    @Test
    fun resetRequestLeadsToTheConfirmation() {
        val activity = resetScreen()
        send(activity, StandIn.JANE)
        // The reset screen finishing marks the request as accepted.
        start.waitFor("the request") { activity.isFinishing }
        // The server filed a reset code for the account's address.
        assertNotNull(standIn.server.sentCode(StandIn.JANE))

        start.closeAll()
        val confirm = start.open<ConfirmResetPassword>(start.next()!!)
        compose.waitForIdle()
        // The confirmation shows Jane's address exactly once.
        assertEquals(1, compose.onAllNodes(hasText(StandIn.JANE)).fetchSemanticsNodes().size)
        compose.onNodeWithText(confirm.getString(R.string.ci_confirmed_reset_email)).assertExists()
    }

    @Test
    fun unknownAccountGetsNoLink() {
        val activity = resetScreen()
        send(activity, "nobody@example.com")
        // The error appears as a fragment on the reset screen, and no other screen starts.
        start.waitFor("the error") { activity.supportFragmentManager.fragments.isNotEmpty() }
        assertNull(start.next())
    }
}
