package com.selnonia.generic.myaccountcommonui.activity.login

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login.ConfirmResetPasswordViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login.ResetPasswordViewModel
import com.selnonia.generic.myaccountcommonui.activity.accountmgt.PasswordResetActivity
import com.selnonia.generic.myaccountcommonui.activity.accountmgt.PasswordResetActivity_MembersInjector
import com.selnonia.generic.myaccountlibrary.StandIn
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
    private val graph by lazy { LoginGraph(standIn) }

    private fun resetScreen() = graph.build(PasswordResetActivity::class.java) {
        PasswordResetActivity_MembersInjector.injectAccountMgtRepository(it, graph.accountMgtRepository())
        PasswordResetActivity_MembersInjector.injectResetPasswordViewModel(it, ResetPasswordViewModel())
    }.setup().get()

    private fun send(activity: PasswordResetActivity, emailOrMin: String) {
        activity.resetPasswordViewModel.setEmail(emailOrMin)
        compose.onNodeWithText("Send Email").performClick()
    }

    @Test
    fun resetRequestLeadsToTheConfirmation() {
        val activity = resetScreen()
        send(activity, StandIn.JANE)
        graph.waitFor { activity.isFinishing }
        // The server filed a reset code for the account's address.
        assertNotNull(standIn.server.sentCode(StandIn.JANE))

        val confirm = graph.build(ConfirmResetPassword::class.java, graph.nextStarted()!!) {
            ConfirmResetPassword_MembersInjector.injectConfirmResetViewModel(it, ConfirmResetPasswordViewModel())
        }.setup().get()
        compose.waitForIdle()
        assertEquals(1, compose.onAllNodes(hasText(StandIn.JANE)).fetchSemanticsNodes().size)
        compose.onNodeWithText(confirm.getString(R.string.ci_confirmed_reset_email)).assertExists()
    }

    @Test
    fun unknownAccountGetsNoLink() {
        val activity = resetScreen()
        send(activity, "nobody@example.com")
        graph.waitFor { activity.supportFragmentManager.fragments.isNotEmpty() }
        assertNull(graph.nextStarted())
    }
}
