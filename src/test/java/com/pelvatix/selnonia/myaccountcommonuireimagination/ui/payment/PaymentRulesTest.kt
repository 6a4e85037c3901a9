package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.RunningJobScheduler
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.util.Constants.PaymentFlowType
import com.selnonia.generic.myaccountcommonui.activity.login.LoginGraph
import com.selnonia.generic.myaccountcommonui.activity.paymentmgt.AddOrUpdateCreditCardActivity
import com.selnonia.generic.myaccountcommonui.ui.VerizonCustomEditBoxV2
import com.selnonia.generic.myaccountlibrary.StandIn
import org.junit.After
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
import com.selnonia.generic.myaccountcommonui.R as CommonR

/**
 * The rules of the payment screens against the stand-in: refused cards, payment PINs, auto pay,
 * saved cards and the minimum amount.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RunningJobScheduler::class], qualifiers = "w411dp-h900dp")
class PaymentRulesTest {
    private val standIn = StandIn()
    private val compose = createEmptyComposeRule()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(standIn).around(compose)
    private val host by lazy { PaymentHost(standIn) }

    private fun text(id: Int) = host.dashboard.app.getString(id)

    private fun waitFor(matcher: SemanticsMatcher) = compose.waitUntil(20_000) {
        shadowOf(Looper.getMainLooper()).idle()
        compose.onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
    }

    private fun waitForText(text: String) = waitFor(hasText(text, substring = true))

    /** Saves a card on the server as another device (or time passing) would have. */
    private fun saveCard(id: String, number: String, cvv: String, month: String, year: String) =
        host.serverAccount().getAsJsonArray("paymentMethods").add(JsonParser.parseString(
            """{"id":"$id","type":"CREDITCARD","number":"$number","cvv":"$cvv","expiryMonth":"$month","expiryYear":"$year","zipcode":"33178"}"""))

    /** Opens the payment method list and picks the entry whose spoken label names [label]. */
    private fun choose(label: String) {
        compose.onNodeWithText(text(R.string.change)).performClick()
        waitFor(hasContentDescription(label, substring = true, ignoreCase = true))
        compose.onNode(hasContentDescription(label, substring = true, ignoreCase = true), useUnmergedTree = true).performClick()
    }

    /** Types digits into a field as a keyboard does (the fields replace their semantics for screen readers). */
    private fun type(screen: Activity, field: SemanticsMatcher, digits: String) {
        compose.onNode(field, useUnmergedTree = true).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        screen.window.decorView.findFocus()!!.onCreateInputConnection(EditorInfo())!!.apply { deleteSurroundingText(64, 0); commitText(digits, 1) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun <T : View> Activity.view(id: Int): T = findViewById<T>(id)!!

    private val cvvField get() = hasContentDescription(text(R.string.enter_a_valid_cvv_label))

    private fun balance() = host.serverAccount().get("balance").asDouble

    @After
    fun stop() = host.dashboard.stop()

    @Test
    fun aWrongSecurityCodeIsRefusedAndAnExpiredCardCannotPay() {
        saveCard("PM-1002", "5555555555554444", "321", "01", "2021")
        host.signIn()
        val model = host.viewModel()
        val screen = host.open(PaymentFlowType.RefillAndPurchaseFlow, model)
        waitForText("$83.80")
        type(screen, cvvField, "999")
        compose.onNodeWithText(text(R.string.pay_now)).performClick()
        host.waitFor("refusal") { model.paymentUiState.value.paymentErrorTransactionInvalid }
        assertFalse(screen.isFinishing)
        assertEquals(12.50, balance(), 0.001)

        choose("mastercard")
        waitForText(text(R.string.expired))
        compose.onNodeWithText(text(R.string.pay_now)).assertIsNotEnabled()
    }

    @Test
    fun aValidPaymentPinPaysAndAnInvalidOneShowsItsError() {
        host.signIn()
        val screen = host.open(PaymentFlowType.RefillAndPurchaseFlow)
        waitForText("$83.80")
        compose.onNodeWithText(text(R.string.change)).performClick()
        waitForText(text(R.string.payment_pin))
        compose.onNodeWithText(text(R.string.payment_pin)).performClick()
        val pinField = hasContentDescription(text(R.string.enter_pin_number), substring = true)
        waitFor(pinField)

        type(screen, pinField, "123412341234123")
        compose.onNodeWithText(text(R.string.pay_now)).performClick()
        waitForText(text(R.string.enter_a_valid_pin_number))
        assertEquals(12.50, balance(), 0.001)

        type(screen, hasContentDescription(text(R.string.enter_a_valid_pin_number)), "111122223333444")
        compose.onNodeWithText(text(R.string.pay_now)).performClick()
        host.waitFor("payment") { screen.isFinishing }
        assertEquals(818, shadowOf(screen).resultCode)
        assertEquals(32.50, balance(), 0.001)
    }

    @Test
    fun enrollInAutoPayNeedsTheTermsThenManagingItChangesTheCardAndDeEnrolls() {
        saveCard("PM-1002", "5555555555554444", "321", "12", "2030")
        host.signIn()
        val model = host.viewModel()
        val enroll = host.open(PaymentFlowType.EnrollInAutoPayFlow, model)
        waitForText(text(R.string.select))
        compose.onNodeWithText(text(R.string.select)).performClick()
        try { waitFor(hasContentDescription("visa", substring = true, ignoreCase = true)) } catch (e: Throwable) { println("DBG enroll methods=" + model.paymentMethods.value); throw e }
        compose.onNode(hasContentDescription("visa", substring = true, ignoreCase = true), useUnmergedTree = true).performClick()
        waitFor(cvvField)
        type(enroll, cvvField, "123")
        compose.onNodeWithText(text(R.string.enroll_button)).assertIsNotEnabled()
        compose.onNodeWithContentDescription(text(R.string.auto_pay_checkbox)).performClick()
        compose.onNodeWithText(text(R.string.enroll_button)).assertIsEnabled().performClick()
        host.waitFor("enrollment") { host.serverAccount().get("autoPay").asBoolean }
        assertEquals("PM-1001", host.serverAccount().get("autoPayCard").asString)

        host.closeAll()
        val manage = host.open(PaymentFlowType.ManageAutoPayFlow)
        waitForText(text(R.string.change))
        choose("mastercard")
        waitFor(cvvField)
        type(manage, cvvField, "321")
        compose.onNodeWithText(text(R.string.save_button)).performClick()
        host.waitFor("card change") { manage.isFinishing }
        assertEquals(821, shadowOf(manage).resultCode)
        assertEquals("PM-1002", host.serverAccount().get("autoPayCard").asString)

        host.closeAll()
        val cancel = host.open(PaymentFlowType.ManageAutoPayFlow)
        waitForText(text(R.string.cancel_auto_pay_btn))
        compose.onNodeWithText(text(R.string.cancel_auto_pay_btn)).performClick()
        waitForText("De-enroll")
        compose.onNodeWithText("De-enroll").performClick()
        host.waitFor("de-enrollment") { cancel.isFinishing }
        assertEquals(822, shadowOf(cancel).resultCode)
        assertFalse(host.serverAccount().get("autoPay").asBoolean)
    }

    @Test
    fun aCardIsAddedUpdatedAndDeleted() {
        host.signIn()
        val graph = LoginGraph(standIn)
        fun cards() = host.serverAccount().getAsJsonArray("paymentMethods").map { it as JsonObject }
        fun manageCards(): AddOrUpdateCreditCardActivity =
            graph.build(AddOrUpdateCreditCardActivity::class.java, Intent().putExtra("Calling_Activity", "Credit CardList")).setup().get()
        fun list(activity: Activity): ListView {
            host.waitFor("card list") { activity.findViewById<ListView>(CommonR.id.payment_methods_list) != null }
            return activity.view(CommonR.id.payment_methods_list)
        }

        val adding = manageCards()
        list(adding)
        adding.view<Button>(CommonR.id.add_card_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        listOf(
            CommonR.id.vedit_creditCardNumber to "4012888888881881", CommonR.id.vedit_expirationDate to "08/2031",
            CommonR.id.vedit_FirstNameInput to "Jane", CommonR.id.vedit_lastNameInput to "Doe",
            CommonR.id.vedit_addressInput to "1 Main St", CommonR.id.vedit_cityInput to "Miami", CommonR.id.vedit_zipcodeInput to "33178"
        ).forEach { (id, value) -> adding.view<VerizonCustomEditBoxV2>(id).editext.setText(value) }
        adding.view<Spinner>(CommonR.id.stateInput).setSelection(1)
        adding.view<Button>(CommonR.id.saveButtonNew).performClick()
        host.waitFor("card saved") { adding.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(adding).resultCode)
        val added = cards().single { it.get("number").asString == "4012888888881881" }
        assertEquals("2031", added.get("expiryYear").asString)

        val updating = manageCards()
        list(updating).let { it.performItemClick(it, 1, 1) }
        shadowOf(Looper.getMainLooper()).idle()
        updating.view<EditText>(CommonR.id.update_expiration_date).setText("11/2032")
        updating.view<Button>(CommonR.id.update_save_button).performClick()
        host.waitFor("card updated") { added.get("expiryYear").asString == "2032" }
        assertEquals("11", added.get("expiryMonth").asString)

        list(updating).let { host.waitFor("list again") { it.count == 2 }; it.performItemClick(it, 1, 1) }
        shadowOf(Looper.getMainLooper()).idle()
        updating.view<Button>(CommonR.id.update_delete_button).performClick()
        host.waitFor("card deleted") { cards().size == 1 }
        assertEquals("PM-1001", cards().single().get("id").asString)
    }

    @Test
    fun anAmountUnderTheMinimumIsRaisedWithItsMessage() {
        // Plans with tax come to $96.30; a $93.00 balance leaves $3.30, under the $5 minimum.
        host.serverAccount().addProperty("balance", 93.00)
        host.signIn()
        val model = host.viewModel()
        host.open(PaymentFlowType.RefillAndPurchaseFlow, model)
        waitForText("$5.00")
        // The snack bar's text is read out by its description.
        waitFor(hasContentDescription(text(R.string.minimum_total_amount_title), substring = true))
    }
}
