package com.selnonia.generic.myaccountcommonui.activity.accountmgt

import android.content.Intent
import android.widget.Button
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.fragment.app.DialogFragment
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login.OTPVerificationViewModel
import com.selnonia.generic.myaccountcommonui.activity.login.LoginGraph
import com.selnonia.generic.myaccountlibrary.StandIn
import com.selnonia.generic.myaccountlibrary.login.models.DummyAccountDataHolder
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.Devices
import com.selnonia.generic.myaccountlibrary.utils.AccountRecoveryParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp")
class AccountRecoveryTest {
    @get:Rule val standIn = StandIn()
    @get:Rule val compose = createEmptyComposeRule()
    private val graph by lazy { LoginGraph(standIn) }

    /**
     * The recovery screen as the login screen's dummy-account route opens it, up to the code
     * screen: the line offered for the code is chosen and the code is sent.
     */
    private fun codeScreen(): LoginAccountRecoveryVerificationNewActivity {
        val device = Devices().apply { last4digitsofMin = "0101"; status = "ACTIVE" }
        val loginRepository = graph.loginRepository()
        loginRepository.dummyAccountDataHolder = DummyAccountDataHolder(devicesList = arrayListOf(device),
            min = StandIn.JANE_MIN, loginAction = AccountRecoveryParser.LoginActionType.OTP)
        val intent = Intent().putExtra("Min", StandIn.JANE_MIN).putExtra("accountRecovery_is_message_capable", true)
            .putParcelableArrayListExtra("device", arrayListOf(device))
        val activity = graph.build(LoginAccountRecoveryVerificationNewActivity::class.java, intent) {
            LoginAccountRecoveryVerificationNewActivity_MembersInjector.injectOtpVerificationViewModel(it,
                OTPVerificationViewModel(standIn.logger, graph.accountMgtRepository()))
            LoginAccountRecoveryVerificationNewActivity_MembersInjector.injectLoginRepository(it, loginRepository)
        }.setup().get()
        val options = activity.supportFragmentManager.fragments.single() as DialogFragment
        options.dialog!!.findViewById<Button>(com.selnonia.generic.myaccountcommonui.R.id.verification_options_continue)!!.performClick()
        compose.waitUntil(10_000) { standIn.server.sentCode(StandIn.JANE_MIN) != null && hasCodeFields() }
        return activity
    }

    private fun hasCodeFields() = compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 6

    private fun enter(code: String) {
        val boxes = compose.onAllNodes(hasSetTextAction())
        code.forEachIndexed { i, digit -> boxes[i].performTextInput(digit.toString()) }
        compose.onNodeWithText(graph.context.getString(R.string.ci_verify_code)).performClick()
    }

    @Test
    fun rightCodeGoesOnToTheNewAccountsEmail() {
        codeScreen()
        enter(standIn.server.sentCode(StandIn.JANE_MIN)!!)

        val next = graph.awaitStarted()
        assertEquals(PasswordResetActivity::class.java.name, next.component!!.className)
        assertEquals(true, next.getBooleanExtra("VALIDATE_EMAIL_IN_PASSWORD", false))
    }

    @Test
    fun wrongCodeShowsTheError() {
        val activity = codeScreen()
        val wrong = if (standIn.server.sentCode(StandIn.JANE_MIN) == "000000") "111111" else "000000"
        enter(wrong)
        compose.waitUntil(10_000) {
            compose.onAllNodes(hasText(graph.context.getString(R.string.ci_invalid_code))).fetchSemanticsNodes().isNotEmpty()
        }
        assertNull(graph.nextStarted())
        assertEquals(false, activity.isFinishing)
    }
}
