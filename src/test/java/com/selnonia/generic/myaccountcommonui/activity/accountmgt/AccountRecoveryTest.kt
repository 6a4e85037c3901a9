/*
 * Follows account recovery from the login screen. A phone number entered as the user name opens
 * the recovery screen, which sends a six-digit code through standIn.server. codeScreen gets as far
 * as a sent code with its six fields drawn, and enter types a code into them and presses verify.
 * The first test goes on through the email step and the account creation to home, then signs in
 * with the new credentials; the second checks that a wrong code is refused.
 */
package com.selnonia.generic.myaccountcommonui.activity.accountmgt

import android.widget.Button
import android.widget.CheckBox
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.fragment.app.DialogFragment
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.selnonia.generic.myaccountcommonui.R as UiR
import com.selnonia.generic.myaccountcommonui.activity.dashboard.HomeActivity
import com.selnonia.generic.myaccountcommonui.activity.login.LoginPopupActivity
import com.selnonia.generic.myaccountcommonui.ui.CustomDialogFragment
import com.selnonia.generic.myaccountcommonui.ui.VerizonCustomEditBox
import com.selnonia.generic.myaccountlibrary.StandIn
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues
import com.selnonia.total.myaccount.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp")
class AccountRecoveryTest {
    private val standIn = StandIn()
    private val compose = createEmptyComposeRule()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(standIn).around(compose)
    private val start by lazy { AppStart(standIn, compose) }

    /**
     * Resolves strings from the app, so the tests find buttons by the same text the screens show.
     */
    private fun text(id: Int) = start.app.getString(id)

    /**
     * The dummy account's number, entered at the login, opens the recovery screen; the line it
     * offers for the code is chosen and the code is sent.
     */
    private fun codeScreen(): LoginAccountRecoveryVerificationNewActivity {
        val login = start.launcher() as LoginPopupActivity
        login.loginViewModel.setUserName(DUMMY_MIN)
        compose.onNodeWithText(text(R.string.ci_login_action_login_email_phone)).performClick()
        val activity = start.open<LoginAccountRecoveryVerificationNewActivity>(start.awaitNext())
        // single() fails if anything other than the options dialog is attached, so the click
        // cannot land in the wrong dialog.
        val options = activity.supportFragmentManager.fragments.single() as DialogFragment
        options.dialog!!.findViewById<Button>(UiR.id.verification_options_continue)!!.performClick()
        // Both must hold: the code must exist on the server and all six fields must be drawn
        // before enter can type into them.
        compose.waitUntil(10_000) { standIn.server.sentCode(DUMMY_MIN) != null && hasCodeFields() }
        return activity
    }

    /**
     * Six editable nodes, one per digit of the code.
     */
    private fun hasCodeFields() = compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 6

    private fun enter(code: String) {
        val boxes = compose.onAllNodes(hasSetTextAction())
        // Digit i goes to box i; a code longer than six digits would run past the boxes.
        code.forEachIndexed { i, digit -> boxes[i].performTextInput(digit.toString()) }
        compose.onNodeWithText(text(R.string.ci_verify_code)).performClick()
    }

    @Test
    fun rightCodeThenAnEmailAndAPasswordGiveTheAccountItsCredentialsAndGoHome() {
        codeScreen()
        enter(standIn.server.sentCode(DUMMY_MIN)!!)

        // The email address of the new account; the screens before it are left.
        val emailStep = start.awaitNext()
        // The flag must come from the verification screen, since the step is opened here from that
        // intent alone.
        assertEquals(true, emailStep.getBooleanExtra("VALIDATE_EMAIL_IN_PASSWORD", false))
        start.closeAll()
        start.open<PasswordResetActivity>(emailStep).enterEmailViewModel.setEmail(NEW_EMAIL)
        // The close button is excluded so that onNode matches exactly the one other clickable
        // node.
        compose.onNode(hasClickAction() and !hasContentDescription(text(R.string.ci_close))).performClick()

        // Its password and PIN create it on the line; the account then goes home.
        val create = start.open<CreateNewAccountActivity>(start.awaitNext())
        // The email typed on the previous step must come through prefilled.
        assertEquals(NEW_EMAIL, create.findViewById<VerizonCustomEditBox>(UiR.id.et_new_account_email)!!.editext.text.toString())
        create.findViewById<VerizonCustomEditBox>(UiR.id.et_new_account_password)!!.editext.setText(NEW_PASSWORD)
        create.findViewById<VerizonCustomEditBox>(UiR.id.et_new_account_pin)!!.editext.setText("2580")
        create.findViewById<CheckBox>(UiR.id.confirm_check_box)!!.isChecked = true
        create.findViewById<Button>(UiR.id.save_info_btn)!!.performClick()
        // The save is done once a custom dialog is attached; its right button leads on to home.
        start.waitFor("the welcome") { create.supportFragmentManager.fragments.any { it is CustomDialogFragment } }
        (create.supportFragmentManager.fragments.first { it is CustomDialogFragment } as CustomDialogFragment)
            .requireDialog().findViewById<Button>(UiR.id.right_btn)!!.performClick()
        assertEquals(HomeActivity::class.java.name, start.awaitNext().component!!.className)

        // Signed out, its new email address and password open the account from the login screen;
        // the new address is not verified yet, so signing in hands it to its verification.
        start.closeAll()
        // Logging off clears the session, so the next sign-in must succeed with the new email
        // address and password alone.
        GlobalOauthValues.logoff()
        start.signInOn(start.launcher() as LoginPopupActivity, NEW_EMAIL, NEW_PASSWORD)
        val verify = start.awaitNext()
        assertEquals(VerifyEmailActivity::class.java.name, verify.component!!.className)
        assertEquals(NEW_EMAIL, verify.getStringExtra("Email"))
        // The account id matches the one behind the dummy number, so the new credentials were
        // attached to that account and not to a new one.
        assertEquals(DUMMY_ID, GlobalOauthValues.getAccountId())
    }

    @Test
    fun wrongCodeShowsTheError() {
        val activity = codeScreen()
        // Picks a code sure to differ from the sent one: 111111 if the sent code is 000000,
        // otherwise 000000.
        val wrong = if (standIn.server.sentCode(DUMMY_MIN) == "000000") "111111" else "000000"
        enter(wrong)
        compose.waitUntil(10_000) {
            compose.onAllNodes(hasText(text(R.string.ci_invalid_code))).fetchSemanticsNodes().isNotEmpty()
        }
        // No screen follows a refused code, and the code screen stays open.
        assertNull(start.next())
        assertEquals(false, activity.isFinishing)
    }

    companion object {
        /**
         * The number typed as the user name; the server must hold an account for it whose id is
         * DUMMY_ID.
         */
        const val DUMMY_MIN = "2065550177"
        const val DUMMY_ID = "700100500"
        const val NEW_EMAIL = "river.stone@example.com"
        /**
         * The backslash keeps the dollar sign literal instead of starting a string template.
         */
        const val NEW_PASSWORD = "River\$Stone9"
    }
}
