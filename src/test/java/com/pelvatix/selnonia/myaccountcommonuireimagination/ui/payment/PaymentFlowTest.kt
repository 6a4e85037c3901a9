/*
 * Follows two payment flows from start to server: a refill paid with a saved card and then found
 * in payment history, and auto pay enrollment reached through a deep link. Each screen is reached
 * by asking home or DeepLinkActivity to navigate and capturing the intent they start. Everything
 * is then closed and that intent reopened as the only activity, so Compose queries see a single
 * tree. The encryption flags are global, so stop resets them after each test.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.LEGACY_PAYMENT_HISTORY_FLOW
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.LEGACY_PAY_NOW_ROUTE
import com.selnonia.generic.myaccountcommonui.activity.actionhistory.PaymentHistoryV2Activity
import com.selnonia.generic.myaccountcommonui.activity.deeplinks.DeepLinkActivity
import com.selnonia.generic.myaccountcommonui.activity.paymentmgt.PaymentFlowActivity
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues
import com.selnonia.generic.myaccountlibrary.PieEncryptionFeatureFlags
import com.selnonia.generic.myaccountlibrary.StandIn
import com.selnonia.total.myaccount.AppStart
import com.selnonia.total.myaccount.RunningJobScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.selnonia.generic.myaccountcommonui.R as CommonR

/**
 * The payment screens (PaymentFlowActivity) as home and links open them for a signed-in
 * customer, against the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RunningJobScheduler::class], qualifiers = "w411dp-h900dp")
class PaymentFlowTest {
    private val standIn = StandIn()
    private val compose = createEmptyComposeRule()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(standIn).around(compose)
    private val start by lazy { AppStart(standIn, compose) }

    private fun text(id: Int) = start.app.getString(id)

    /**
     * Idles the main looper on each poll so server answers are handled, then matches the text as
     * part of any node, merged or not.
     */
    private fun waitForText(text: String) = compose.waitUntil(20_000) {
        shadowOf(Looper.getMainLooper()).idle()
        compose.onAllNodes(hasText(text, substring = true), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
    }

    @After
    fun stop() {
        // The refill test sets these global flags; resetting them keeps them from carrying into
        // later tests.
        PieEncryptionFeatureFlags.isPieEncryptionEnabled = false
        PieEncryptionFeatureFlags.isAndroidCVVEncryptionEnabled = false
    }

    @Test
    fun refillWithSavedCardPaysTheServersEstimateWithTaxAndShowsInHistory() {
        val home = start.nativeHome()
        // The CVV goes to the server encrypted by the card encryption SDK.
        PieEncryptionFeatureFlags.isPieEncryptionEnabled = true
        PieEncryptionFeatureFlags.isAndroidCVVEncryptionEnabled = true
        // navigateTo on the dashboard view model starts the screen home would open for the route;
        // awaitNext captures that intent, and the screen is reopened alone after closeAll.
        home.dashboardViewModel.navigateTo(LEGACY_PAY_NOW_ROUTE)
        val payment = start.awaitNext()
        start.closeAll()
        val screen = start.open<PaymentFlowActivity>(payment)
        // Plans $40 + $50 with 7% sales tax in 33178 ($2.80 + $3.50) less the $12.50 balance.
        waitForText("$83.80")
        // $96.30 is the plans' $90 plus $6.30 tax; $2.80 is the 7% tax on the $40 plan.
        compose.onNodeWithText("$96.30").assertExists()
        compose.onNodeWithText("$2.80").assertExists()

        // hasSetTextAction must match exactly one field here, the CVV, which takes the digits
        // through its text input action.
        compose.onNode(hasSetTextAction()).performTextInput("123")
        compose.onNodeWithText(text(R.string.pay_now)).performClick()
        start.waitFor("payment") { screen.isFinishing }
        // 818 is the result code the refill screen finishes with; PaymentRulesTest expects the
        // same code after a PIN payment.
        assertEquals(818, shadowOf(screen).resultCode)
        // 12.50 + 83.80 = 96.30: the payment is added to the account balance.
        assertEquals(96.30, standIn.server.account(StandIn.JANE_ID).get("balance").asDouble, 0.001)

        // The payment is in the history that home opens: $83.80 for the account's first line.
        start.closeAll()
        // A fresh home is started, since closeAll ended the earlier one.
        start.nativeHome().dashboardViewModel.navigateTo(LEGACY_PAYMENT_HISTORY_FLOW)
        val history = start.open<PaymentHistoryV2Activity>(start.awaitNext())
        // The history list is the first child of the container view.
        val list = history.findViewById<ViewGroup>(CommonR.id.container)!!.getChildAt(0) as ExpandableListView
        // One group means payments for one line; the list fills after the server answers, hence
        // the wait.
        start.waitFor("the history") { list.expandableListAdapter.groupCount == 1 }
        val adapter = list.expandableListAdapter
        assertEquals("(305)555-0101", adapter.getGroupView(0, false, null, list).findViewById<TextView>(CommonR.id.device_break_down_grp_text)!!.text.toString())
        // Group 0, child 0 is that line's first payment, holding the $83.80 charged.
        assertEquals("$83.80", adapter.getChildView(0, 0, true, null, list).findViewById<TextView>(CommonR.id.pbb_totalcharges_value)!!.text.toString())
    }

    @Test
    fun aLinkStraightToAutoPayEnrollsTheAccountOnceTheTermsAreAccepted() {
        start.signIn()
        GlobalLibraryValues.setNSAEnabled(false)
        // The link is handed straight to DeepLinkActivity; the payment intent it starts is taken
        // with start.next().
        Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("myaccount://app/my-account/manage-auto-refill"))).setup()
        // Jane is not on auto pay: the link enrolls her.
        start.open<PaymentFlowActivity>(start.next()!!)
        waitForText(text(R.string.select))
        compose.onNodeWithText(text(R.string.select)).performClick()
        val visa = hasContentDescription("visa", substring = true, ignoreCase = true)
        compose.waitUntil(20_000) { compose.onAllNodes(visa, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(visa, useUnmergedTree = true).performClick()
        compose.onNode(hasSetTextAction()).performTextInput("123")
        // Enroll stays disabled with a card and CVV entered until the terms checkbox is ticked.
        compose.onNodeWithText(text(R.string.enroll_button)).assertIsNotEnabled()
        compose.onNodeWithContentDescription(text(R.string.auto_pay_checkbox)).performClick()
        compose.onNodeWithText(text(R.string.enroll_button)).assertIsEnabled().performClick()
        start.waitFor("enrollment") { standIn.server.account(StandIn.JANE_ID).get("autoPay").asBoolean }
        // PM-1001, the account's existing card picked above, is now stored as its auto-pay card.
        assertEquals("PM-1001", standIn.server.account(StandIn.JANE_ID).get("autoPayCard").asString)
    }
}
