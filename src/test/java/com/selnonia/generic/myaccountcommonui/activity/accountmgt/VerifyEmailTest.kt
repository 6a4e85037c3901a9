package com.selnonia.generic.myaccountcommonui.activity.accountmgt

import android.content.Intent
import android.widget.Button
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login.OTPVerificationViewModel
import com.selnonia.generic.myaccountcommonui.activity.login.LoginGraph
import com.selnonia.generic.myaccountcommonui.ui.CustomDialogFragment
import com.selnonia.generic.myaccountcommonui.ui.VerizonCustomEditBox
import com.selnonia.generic.myaccountcommonui.ui.twostepverification.CommonTwoStepVerification
import com.selnonia.generic.myaccountcommonui.ui.twostepverification.CommonTwoStepVerificationNewScreen
import com.selnonia.generic.myaccountcommonui.ui.twostepverification.CommonTwoStepVerificationNewScreen_MembersInjector
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
    private val graph by lazy { LoginGraph(standIn) }

    private fun text(id: Int) = graph.context.getString(id)

    /** Signing in with an unverified email address opens the email verification. */
    private fun verifyScreen(): VerifyEmailActivity {
        val login = graph.loginActivity(Intent().putExtra("Login_Full_Screen", true)).setup().get()
        login.loginViewModel.setUserName(SAM)
        compose.onNodeWithText(text(R.string.ci_login_action_login_email_phone)).performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text(R.string.ci_password))).fetchSemanticsNodes().isNotEmpty() }
        login.loginViewModel.setPassword("Maple!Road7")
        compose.onNodeWithText(text(R.string.ci_use_temporary_password)).performClick()
        val verifyIntent = graph.awaitStarted()
        assertEquals(VerifyEmailActivity::class.java.name, verifyIntent.component!!.className)

        return graph.build(VerifyEmailActivity::class.java, verifyIntent).setup().get()
    }

    /** The email verification sends a code to the address. */
    private fun codeScreen(): CommonTwoStepVerificationNewScreen {
        val verify = verifyScreen()
        verify.findViewById<Button>(com.selnonia.generic.myaccountcommonui.R.id.password_reset_send_btn)!!.performClick()
        val screen = graph.build(CommonTwoStepVerificationNewScreen::class.java, graph.awaitStarted()) {
            CommonTwoStepVerificationNewScreen_MembersInjector.injectOtpVerificationViewModel(it,
                OTPVerificationViewModel(standIn.logger, graph.accountMgtRepository()))
        }.setup().get()
        compose.waitUntil(10_000) { standIn.server.sentCode(SAM) != null && compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 6 }
        return screen
    }

    private fun enter(code: String) {
        val boxes = compose.onAllNodes(hasSetTextAction())
        code.forEachIndexed { i, digit -> boxes[i].performTextInput(digit.toString()) }
        compose.onNodeWithText(text(R.string.ci_verify_code)).performClick()
    }

    @Test
    fun unverifiedEmailIsVerifiedWithTheEmailedCode() {
        val screen = codeScreen()
        enter(standIn.server.sentCode(SAM)!!)
        graph.waitFor { screen.supportFragmentManager.fragments.any { it is CustomDialogFragment } }
        val thanks = screen.supportFragmentManager.fragments.first { it is CustomDialogFragment } as CustomDialogFragment
        thanks.requireDialog().findViewById<Button>(com.selnonia.generic.myaccountcommonui.R.id.right_btn)!!.performClick()

        assertEquals(205, shadowOf(screen).resultCode)
        assertEquals("Y", GlobalOauthValues.getAccountVerifiedByEmail(SAM))
    }

    @Test
    fun wrongEmailedCodeShowsTheInvalidCodeMessage() {
        val screen = codeScreen()
        enter(if (standIn.server.sentCode(SAM) == "000000") "111111" else "000000")
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text(R.string.ci_invalid_code))).fetchSemanticsNodes().isNotEmpty() }
        assertFalse(screen.isFinishing)
    }

    /** A new address, once two-step verification passes, is sent as the sign-in email, which the server keeps. */
    @Test
    fun aChangedAddressIsKeptByTheServer() {
        val verify = verifyScreen()
        verify.findViewById<VerizonCustomEditBox>(com.selnonia.generic.myaccountcommonui.R.id.et_password_reset_email)!!
            .editext.setText("sam.new@example.com")
        verify.findViewById<Button>(com.selnonia.generic.myaccountcommonui.R.id.password_reset_send_btn)!!.performClick()
        val twoStep = graph.awaitStarted()
        assertEquals(CommonTwoStepVerification::class.java.name, twoStep.component!!.className)
        shadowOf(verify).receiveResult(twoStep, 194, null)
        graph.waitFor { standIn.server.account("700100300")["email"].asString == "sam.new@example.com" }
    }

    companion object {
        const val SAM = "sam.lee@example.com"
    }
}
