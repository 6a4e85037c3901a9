package com.selnonia.generic.myaccountcommonui.activity.accountmgt

import android.content.Intent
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
import com.google.gson.JsonParser
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.selnonia.generic.myaccountcommonui.R as UiR
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.accountmgt.AccountMgtViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.accountmgt.EnterEmailViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login.OTPVerificationViewModel
import com.selnonia.generic.myaccountcommonui.activity.dashboard.HomeActivity
import com.selnonia.generic.myaccountcommonui.activity.login.LoginGraph
import com.selnonia.generic.myaccountcommonui.ui.CustomDialogFragment
import com.selnonia.generic.myaccountcommonui.ui.VerizonCustomEditBox
import com.selnonia.generic.myaccountlibrary.StandIn
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.OauthConstants
import com.selnonia.generic.myaccountlibrary.restrequest.OauthTokenRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp")
class AccountRecoveryTest {
    private val standIn = StandIn()
    private val compose = createEmptyComposeRule()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(standIn).around(compose)
    private val graph by lazy { LoginGraph(standIn) }
    /** The app's one login repository, which keeps what the login found for the screens after it. */
    private val loginRepository by lazy { graph.loginRepository() }
    private val opened = mutableListOf<ActivityController<*>>()

    private fun text(id: Int) = graph.context.getString(id)

    /**
     * The dummy account's number, entered at the login, opens the recovery screen; the line it
     * offers for the code is chosen and the code is sent.
     */
    private fun codeScreen(): LoginAccountRecoveryVerificationNewActivity {
        val login = graph.loginActivity(Intent().putExtra("Login_Full_Screen", true)).setup().also { opened += it }.get()
        login.loginViewModel.setUserName(DUMMY_MIN)
        compose.onNodeWithText(text(R.string.ci_login_action_login_email_phone)).performClick()
        val recovery = graph.awaitStarted()
        loginRepository.dummyAccountDataHolder = login.loginViewModel._dummyAccountData
        val activity = graph.build(LoginAccountRecoveryVerificationNewActivity::class.java, recovery) {
            LoginAccountRecoveryVerificationNewActivity_MembersInjector.injectOtpVerificationViewModel(it,
                OTPVerificationViewModel(standIn.logger, graph.accountMgtRepository()))
            LoginAccountRecoveryVerificationNewActivity_MembersInjector.injectLoginRepository(it, loginRepository)
        }.setup().also { opened += it }.get()
        val options = activity.supportFragmentManager.fragments.single() as DialogFragment
        options.dialog!!.findViewById<Button>(UiR.id.verification_options_continue)!!.performClick()
        compose.waitUntil(10_000) { standIn.server.sentCode(DUMMY_MIN) != null && hasCodeFields() }
        return activity
    }

    private fun hasCodeFields() = compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 6

    private fun enter(code: String) {
        val boxes = compose.onAllNodes(hasSetTextAction())
        code.forEachIndexed { i, digit -> boxes[i].performTextInput(digit.toString()) }
        compose.onNodeWithText(text(R.string.ci_verify_code)).performClick()
    }

    @Test
    fun rightCodeThenAnEmailAndAPasswordGiveTheAccountItsCredentialsAndGoHome() {
        codeScreen()
        enter(standIn.server.sentCode(DUMMY_MIN)!!)

        // The email address of the new account; the screens before it are left.
        val emailStep = graph.awaitStarted()
        assertEquals(true, emailStep.getBooleanExtra("VALIDATE_EMAIL_IN_PASSWORD", false))
        opened.onEach { it.pause().stop().destroy() }.clear()
        val enterEmail = EnterEmailViewModel(standIn.logger, loginRepository, graph.accountMgtRepository())
        graph.build(PasswordResetActivity::class.java, emailStep) {
            PasswordResetActivity_MembersInjector.injectEnterEmailViewModel(it, enterEmail)
        }.setup()
        enterEmail.setEmail(NEW_EMAIL)
        compose.onNode(hasClickAction() and !hasContentDescription(text(R.string.ci_close))).performClick()

        // Its password and PIN create it on the line; the account then goes home.
        val create = graph.build(CreateNewAccountActivity::class.java, graph.awaitStarted()) {
            CreateNewAccountActivity_MembersInjector.injectAcctViewModel(it, AccountMgtViewModel(standIn.logger,
                loginRepository, graph.accountMgtRepository(), graph.globalLibraryValues, graph.commonUIGlobalValues))
        }.setup().get()
        assertEquals(NEW_EMAIL, create.findViewById<VerizonCustomEditBox>(UiR.id.et_new_account_email)!!.editext.text.toString())
        create.findViewById<VerizonCustomEditBox>(UiR.id.et_new_account_password)!!.editext.setText(NEW_PASSWORD)
        create.findViewById<VerizonCustomEditBox>(UiR.id.et_new_account_pin)!!.editext.setText("2580")
        create.findViewById<CheckBox>(UiR.id.confirm_check_box)!!.isChecked = true
        create.findViewById<Button>(UiR.id.save_info_btn)!!.performClick()
        graph.waitFor { create.supportFragmentManager.fragments.any { it is CustomDialogFragment } }
        (create.supportFragmentManager.fragments.first { it is CustomDialogFragment } as CustomDialogFragment)
            .requireDialog().findViewById<Button>(UiR.id.right_btn)!!.performClick()
        assertEquals(HomeActivity::class.java.name, graph.awaitStarted().component!!.className)

        // The account signs in with its new email address and password.
        val tokens = OauthTokenRequest(NEW_EMAIL, NEW_PASSWORD, OauthConstants.RO_TOKEN).loadDataFromNetwork()
        assertEquals(DUMMY_ID, JsonParser.parseString(tokens).asJsonObject["account_id"].asString)
    }

    @Test
    fun wrongCodeShowsTheError() {
        val activity = codeScreen()
        val wrong = if (standIn.server.sentCode(DUMMY_MIN) == "000000") "111111" else "000000"
        enter(wrong)
        compose.waitUntil(10_000) {
            compose.onAllNodes(hasText(text(R.string.ci_invalid_code))).fetchSemanticsNodes().isNotEmpty()
        }
        assertNull(graph.nextStarted())
        assertEquals(false, activity.isFinishing)
    }

    companion object {
        const val DUMMY_MIN = "2065550177"
        const val DUMMY_ID = "700100500"
        const val NEW_EMAIL = "river.stone@example.com"
        const val NEW_PASSWORD = "River\$Stone9"
    }
}
