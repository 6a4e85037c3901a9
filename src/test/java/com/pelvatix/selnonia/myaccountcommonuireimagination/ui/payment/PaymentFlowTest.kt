package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment

import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToLog
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.RunningJobScheduler
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.util.Constants.PaymentFlowType
import com.selnonia.generic.myaccountlibrary.PieEncryptionFeatureFlags
import com.selnonia.generic.myaccountlibrary.StandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The payment screens (PaymentFlowActivity) for a signed-in customer, against the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RunningJobScheduler::class], qualifiers = "w411dp-h900dp")
class PaymentFlowTest {
    private val standIn = StandIn()
    private val compose = createEmptyComposeRule()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(standIn).around(compose)
    private val host by lazy { PaymentHost(standIn) }

    private fun text(id: Int) = host.dashboard.app.getString(id)

    private fun waitForText(text: String) = compose.waitUntil(20_000) {
        shadowOf(Looper.getMainLooper()).idle()
        compose.onAllNodes(hasText(text, substring = true), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
    }

    @After
    fun stop() {
        PieEncryptionFeatureFlags.isPieEncryptionEnabled = false
        PieEncryptionFeatureFlags.isAndroidCVVEncryptionEnabled = false
        host.dashboard.stop()
    }

    @Test
    fun refillWithSavedCardPaysTheServersEstimateWithTax() {
        host.signIn()
        // The CVV goes to the server encrypted by the card encryption SDK.
        PieEncryptionFeatureFlags.isPieEncryptionEnabled = true
        PieEncryptionFeatureFlags.isAndroidCVVEncryptionEnabled = true
        val model = host.viewModel()
        val screen = host.open(PaymentFlowType.RefillAndPurchaseFlow, model)
        try { waitForText("$83.80") } catch (e: Throwable) {
            println("DBG methods=" + model.paymentMethods.value + "\nDBG selected=" + model.selectedPaymentMethod.value + "\nDBG details=" + model.paymentdetails.value + "\nDBG ui=" + model.uiResultRetrievePaymentMethods.value + " state=" + model.paymentUiState.value + " flow=" + model.paymentFlowType + " account=" + host.account.billingAccountIdMultiLine + " zip=" + host.account.zipcodeFromAccountDetails)
            compose.onRoot().printToLog("DBG")
            throw e
        }
        // Plans $40 + $50 with 7% sales tax in 33178 ($2.80 + $3.50) less the $12.50 balance.
        waitForText("$83.80")
        compose.onNodeWithText("$96.30").assertExists()
        compose.onNodeWithText("$2.80").assertExists()

        compose.onNode(hasSetTextAction()).performTextInput("123")
        compose.onNodeWithText(text(R.string.pay_now)).performClick()
        host.waitFor("payment") { screen.isFinishing }
        assertEquals(818, shadowOf(screen).resultCode)
        assertEquals(96.30, host.serverAccount().get("balance").asDouble, 0.001)
    }
}
