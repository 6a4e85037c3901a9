package com.selnonia.generic.myaccountcommonui.activity.login

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.selnonia.generic.myaccountcommonui.activity.dashboard.HomeActivity
import com.selnonia.generic.myaccountlibrary.StandIn
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues
import org.junit.Assert.assertEquals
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

    private fun shown(id: Int): Boolean =
        compose.onAllNodes(androidx.compose.ui.test.hasText(text(id))).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun signInWithSeededAccountOpensHome() {
        val activity = graph.loginActivity(Intent().putExtra("Login_Full_Screen", true)).setup().get()
        // The fields hide their text from accessibility (clearAndSetSemantics), so the typed values
        // go in the way the fields hand them on.
        activity.loginViewModel.setUserName(StandIn.JANE)
        compose.onNodeWithText(text(R.string.ci_login_action_login_email_phone)).performClick()
        compose.waitUntil(10_000) { shown(R.string.ci_password) }

        activity.loginViewModel.setPassword(StandIn.JANE_PASSWORD)
        compose.onNodeWithText(text(R.string.ci_use_temporary_password)).performClick()
        graph.waitFor { activity.isFinishing }

        assertEquals(HomeActivity::class.java.name, graph.nextStarted()!!.component!!.className)
        assertEquals(StandIn.JANE_ID, GlobalOauthValues.getAccountId())
    }
}
