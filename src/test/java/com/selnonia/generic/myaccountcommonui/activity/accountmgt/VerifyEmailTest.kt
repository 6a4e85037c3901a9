/*
 * Covers the email verification that a sign-in with an unverified address leads to. verifyScreen
 * signs in and opens VerifyEmailActivity. codeScreen presses send and waits for the six code
 * fields and for the code standIn.server records, and enter types a code and presses verify. The
 * tests check both sides: what the app stores in GlobalOauthValues, and the emailVerified or email
 * field of the account on the server.
 */
package com.selnonia.generic.myaccountcommonui.activity.accountmgt

import android.widget.Button
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.selnonia.generic.myaccountcommonui.activity.login.LoginPopupActivity
import com.selnonia.generic.myaccountcommonui.ui.CustomDialogFragment
import com.selnonia.generic.myaccountcommonui.ui.VerizonCustomEditBox
import com.selnonia.generic.myaccountcommonui.ui.twostepverification.CommonTwoStepVerification
import com.selnonia.generic.myaccountcommonui.ui.twostepverification.CommonTwoStepVerificationNewScreen
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues
import com.selnonia.total.myaccount.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp")
class VerifyEmailTest {
    private val standIn = com.selnonia.generic.myaccountlibrary.StandIn()
    private val compose = createEmptyComposeRule()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(standIn).around(compose)
    private val start by lazy { AppStart(standIn, compose) }

    private fun text(id: Int) = start.app.getString(id)

    /** Signing in with an unverified email address opens the email verification. */
    private fun verifyScreen(): VerifyEmailActivity {
        // The address signs in but is not yet verified, which is why the next intent must be the
        // email verification.
        start.signInOn(start.launcher() as LoginPopupActivity, SAM, "Maple!Road7")
        val verifyIntent = start.awaitNext()
        assertEquals(VerifyEmailActivity::class.java.name, verifyIntent.component!!.className)
        return start.open(verifyIntent)
    }

    /** The email verification sends a code to the address. */
    private fun codeScreen(): CommonTwoStepVerificationNewScreen {
        val verify = verifyScreen()
        // With the address left as it is, sending goes straight to the code screen.
        verify.findViewById<Button>(com.selnonia.generic.myaccountcommonui.R.id.password_reset_send_btn)!!.performClick()
        val screen = start.open<CommonTwoStepVerificationNewScreen>(start.awaitNext())
        // Waits for both the recorded code and all six fields, so enter never types into boxes
        // that are not drawn yet.
        compose.waitUntil(10_000) { standIn.server.sentCode(SAM) != null && compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 6 }
        return screen
    }

    private fun enter(code: String) {
        val boxes = compose.onAllNodes(hasSetTextAction())
        // Digit i goes to box i; the code is taken to be six digits long.
        code.forEachIndexed { i, digit -> boxes[i].performTextInput(digit.toString()) }
        compose.onNodeWithText(text(R.string.ci_verify_code)).performClick()
    }

    @Test
    fun unverifiedEmailIsVerifiedWithTheEmailedCode() {
        val screen = codeScreen()
        enter(standIn.server.sentCode(SAM)!!)
        // The thanks dialog marks an accepted code; its right button finishes the screen with
        // result 205.
        start.waitFor("the thanks") { screen.supportFragmentManager.fragments.any { it is CustomDialogFragment } }
        val thanks = screen.supportFragmentManager.fragments.first { it is CustomDialogFragment } as CustomDialogFragment
        thanks.requireDialog().findViewById<Button>(com.selnonia.generic.myaccountcommonui.R.id.right_btn)!!.performClick()

        assertEquals(205, shadowOf(screen).resultCode)
        // The app keeps the verified state for each address as "Y", and the server's account
        // record agrees.
        assertEquals("Y", GlobalOauthValues.getAccountVerifiedByEmail(SAM))
        assertTrue(standIn.server.account("700100300")["emailVerified"].asBoolean)
    }

    @Test
    fun wrongEmailedCodeShowsTheInvalidCodeMessage() {
        val screen = codeScreen()
        // 111111 if the sent code is 000000, otherwise 000000, so the entered code never matches.
        enter(if (standIn.server.sentCode(SAM) == "000000") "111111" else "000000")
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text(R.string.ci_invalid_code))).fetchSemanticsNodes().isNotEmpty() }
        assertFalse(screen.isFinishing)
        // A refused code must leave the server's flag false as well as keep the screen open.
        assertFalse(standIn.server.account("700100300")["emailVerified"].asBoolean)
    }

    /** A new address, once two-step verification passes, is sent as the sign-in email, which the server keeps. */
    @Test
    fun aChangedAddressIsKeptByTheServer() {
        val verify = verifyScreen()
        verify.findViewById<VerizonCustomEditBox>(com.selnonia.generic.myaccountcommonui.R.id.et_password_reset_email)!!
            .editext.setText("sam.new@example.com")
        verify.findViewById<Button>(com.selnonia.generic.myaccountcommonui.R.id.password_reset_send_btn)!!.performClick()
        // A changed address goes through CommonTwoStepVerification instead of the code screen.
        val twoStep = start.awaitNext()
        assertEquals(CommonTwoStepVerification::class.java.name, twoStep.component!!.className)
        // Hands back result 194, the code the two-step screen returns on success as ProfileTest
        // also shows; the verification screen then sends the new address.
        shadowOf(verify).receiveResult(twoStep, 194, null)
        // Passes only once the server holds the new address as the account's email.
        start.waitFor("the new address") { standIn.server.account("700100300")["email"].asString == "sam.new@example.com" }
    }

    companion object {
        /**
         * The sign-in address of an account whose email starts out unverified.
         */
        const val SAM = "sam.lee@example.com"
    }
}
