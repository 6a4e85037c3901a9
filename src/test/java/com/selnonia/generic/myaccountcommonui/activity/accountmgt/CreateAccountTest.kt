package com.selnonia.generic.myaccountcommonui.activity.accountmgt

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.accountmgt.AccountMgtViewModel
import com.selnonia.generic.myaccountcommonui.R
import com.selnonia.generic.myaccountcommonui.activity.dashboard.HomeActivity
import com.selnonia.generic.myaccountcommonui.activity.login.LoginGraph
import com.selnonia.generic.myaccountcommonui.ui.CustomDialogFragment
import com.selnonia.generic.myaccountcommonui.ui.VerizonCustomEditBox
import com.selnonia.generic.myaccountlibrary.StandIn
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp")
class CreateAccountTest {
    private val standIn = StandIn()
    private val compose = createEmptyComposeRule()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(standIn).around(compose)
    private val graph by lazy { LoginGraph(standIn) }

    @Test
    fun accountCreatedOnTheNewLineThenSignsIn() {
        // The dummy account's line, as the recovery flow hands it on.
        val details = Bundle().apply { putString("Min", "3125550144") }
        val activity = graph.build(CreateNewAccountActivity::class.java, Intent().putExtra("Details Bundle", details)) {
            CreateNewAccountActivity_MembersInjector.injectAcctViewModel(it, AccountMgtViewModel(standIn.logger,
                graph.loginRepository(), graph.accountMgtRepository(), graph.globalLibraryValues, graph.commonUIGlobalValues))
        }.setup().get()
        activity.findViewById<VerizonCustomEditBox>(R.id.et_new_account_email)!!.editext.setText("new.user@example.com")
        activity.findViewById<VerizonCustomEditBox>(R.id.et_new_account_password)!!.editext.setText("Maple!Road8")
        activity.findViewById<VerizonCustomEditBox>(R.id.et_new_account_pin)!!.editext.setText("2580")
        activity.findViewById<CheckBox>(R.id.confirm_check_box)!!.isChecked = true
        activity.findViewById<Button>(R.id.save_info_btn)!!.performClick()

        graph.waitFor { activity.supportFragmentManager.fragments.any { it is CustomDialogFragment } }
        val done = activity.supportFragmentManager.fragments.first { it is CustomDialogFragment } as CustomDialogFragment
        done.requireDialog().findViewById<Button>(R.id.right_btn)!!.performClick()
        assertEquals(HomeActivity::class.java.name, graph.awaitStarted().component!!.className)

        // Signed out, the new credentials open the account from the login screen.
        GlobalOauthValues.logoff()
        val login = graph.loginActivity(Intent().putExtra("Login_Full_Screen", true)).setup().get()
        login.loginViewModel.setUserName("new.user@example.com")
        compose.onNodeWithText(login.getString(com.pelvatix.selnonia.myaccount_reimag_commonui.R.string.ci_login_action_login_email_phone)).performClick()
        compose.waitUntil(10_000) {
            compose.onAllNodes(hasText(login.getString(com.pelvatix.selnonia.myaccount_reimag_commonui.R.string.ci_password))).fetchSemanticsNodes().isNotEmpty()
        }
        login.loginViewModel.setPassword("Maple!Road8")
        compose.onNodeWithText(login.getString(com.pelvatix.selnonia.myaccount_reimag_commonui.R.string.ci_use_temporary_password)).performClick()
        // A new account's email is not verified yet, so signing in hands it to its verification.
        val verify = graph.awaitStarted()
        assertEquals(VerifyEmailActivity::class.java.name, verify.component!!.className)
        assertEquals("new.user@example.com", verify.getStringExtra("Email"))
        assertEquals("700100400", GlobalOauthValues.getAccountId())
    }
}
