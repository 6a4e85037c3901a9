package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.LEGACY_MANAGE_PAYMENT
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.LEGACY_PAY_NOW_ROUTE
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.MANAGE_AUTO_PAY_ROUTE
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.DashboardAppTest
import com.selnonia.generic.myaccountcommonui.activity.dashboard.HomeActivity
import com.selnonia.generic.myaccountcommonui.activity.deeplinks.DeepLinkActivity
import com.selnonia.generic.myaccountcommonui.activity.paymentmgt.ManagePaymentMethodActivity
import com.selnonia.generic.myaccountcommonui.activity.paymentmgt.PaymentFlowActivity
import com.selnonia.generic.myaccountcommonui.ui.VerizonCustomEditBoxV2
import com.selnonia.generic.myaccountlibrary.StandIn
import com.selnonia.generic.myaccountlibrary.restpojos.RedemptionRequestDataHolder
import com.selnonia.total.myaccount.AppStart
import com.selnonia.total.myaccount.RunningJobScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
 * The rules of the payment screens against the stand-in: refused cards, payment PINs, auto pay,
 * saved cards and the minimum amount.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RunningJobScheduler::class], qualifiers = "w411dp-h900dp")
class PaymentRulesTest {
    private val standIn = StandIn()
    private val compose = createEmptyComposeRule()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(standIn).around(compose)
    /**
     * Lazy, so AppStart is only built inside a test, after both rules have been applied.
     */
    private val start by lazy { AppStart(standIn, compose) }

    private fun text(id: Int) = start.app.getString(id)

    /** Opens in place of home the screen that home opens for [route]. */
    private fun <T : Activity> open(route: String, home: HomeActivity = start.nativeHome()): T {
        // The view model starts the screen for the route as home would; awaitNext takes its
        // intent.
        home.dashboardViewModel.navigateTo(route)
        val screen = start.awaitNext()
        // Closing every activity first leaves the reopened screen as the only one, so Compose
        // finds a single tree.
        start.closeAll()
        // T is inferred from the caller and not checked here; a wrong type fails where the caller
        // uses the result.
        return start.open(screen)
    }

    /**
     * Idles the main looper on each poll so server answers reach the screen before the tree is
     * searched.
     */
    private fun waitFor(matcher: SemanticsMatcher) = compose.waitUntil(20_000) {
        shadowOf(Looper.getMainLooper()).idle()
        compose.onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
    }

    private fun waitForText(text: String) = waitFor(hasText(text, substring = true))

    /** Saves a card on the server as another device (or time passing) would have. */
    private fun saveCard(id: String, number: String, cvv: String, month: String, year: String, account: String = StandIn.JANE_ID) =
        standIn.server.account(account).getAsJsonArray("paymentMethods").add(JsonParser.parseString(
            """{"id":"$id","type":"CREDITCARD","number":"$number","cvv":"$cvv","expiryMonth":"$month","expiryYear":"$year","zipcode":"33178"}"""))

    /** Opens the payment method list and picks the entry whose spoken label names [label]. */
    private fun choose(label: String) {
        // The Change link opens the payment method list; entries are matched by spoken label,
        // ignoring case and matching any part of it.
        compose.onNodeWithText(text(R.string.change)).performClick()
        waitFor(hasContentDescription(label, substring = true, ignoreCase = true))
        // The unmerged tree is searched so the label matches even inside a merged row.
        compose.onNode(hasContentDescription(label, substring = true, ignoreCase = true), useUnmergedTree = true).performClick()
    }

    /** Types digits into a field as a keyboard does (the fields replace their semantics for screen readers). */
    private fun type(screen: Activity, field: SemanticsMatcher, digits: String) {
        // Tapping focuses the field; the idle lets focus settle before the focused view is looked
        // up.
        compose.onNode(field, useUnmergedTree = true).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // deleteSurroundingText(64, 0) clears up to 64 characters before the cursor, then
        // commitText writes the digits as a keyboard would; findFocus()!! fails if no view holds
        // focus.
        screen.window.decorView.findFocus()!!.onCreateInputConnection(EditorInfo())!!.apply { deleteSurroundingText(64, 0); commitText(digits, 1) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Throws instead of returning null when no view has the id.
     */
    private fun <T : View> Activity.view(id: Int): T = findViewById<T>(id)!!

    /**
     * A getter, so the label is read from resources each time the matcher is built.
     */
    private val cvvField get() = hasContentDescription(text(R.string.enter_a_valid_cvv_label))

    /**
     * Read from the server's JSON on every call, so it reflects any payment made since.
     */
    private fun balance() = standIn.server.account(StandIn.JANE_ID).get("balance").asDouble

    @Test
    fun aWrongSecurityCodeIsRefusedAndAnExpiredCardCannotPay() {
        // PM-1002 expires 01/2021, already past, so once chosen it shows as expired.
        saveCard("PM-1002", "5555555555554444", "321", "01", "2021")
        val screen = open<PaymentFlowActivity>(LEGACY_PAY_NOW_ROUTE)
        waitForText("$83.80")
        type(screen, cvvField, "999")
        compose.onNodeWithText(text(R.string.pay_now)).performClick()
        // The refusal is read from the payment view model's UI state rather than from the screen.
        start.waitFor("refusal") { screen.paymentViewModel.paymentUiState.value.paymentErrorTransactionInvalid }
        assertFalse(screen.isFinishing)
        // The balance is still the starting $12.50: nothing was charged.
        assertEquals(12.50, balance(), 0.001)

        // mastercard matches the PM-1002 card saved at the start of the test.
        choose("mastercard")
        waitForText(text(R.string.expired))
        // With the expired card selected, Pay now is disabled.
        compose.onNodeWithText(text(R.string.pay_now)).assertIsNotEnabled()
    }

    @Test
    fun aValidPaymentPinPaysAndAnInvalidOneShowsItsError() {
        val screen = open<PaymentFlowActivity>(LEGACY_PAY_NOW_ROUTE)
        waitForText("$83.80")
        // Change opens the method list, which offers a payment PIN entry.
        compose.onNodeWithText(text(R.string.change)).performClick()
        waitForText(text(R.string.payment_pin))
        compose.onNodeWithText(text(R.string.payment_pin)).performClick()
        val pinField = hasContentDescription(text(R.string.enter_pin_number), substring = true)
        waitFor(pinField)

        type(screen, pinField, "123412341234123")
        compose.onNodeWithText(text(R.string.pay_now)).performClick()
        waitForText(text(R.string.enter_a_valid_pin_number))
        assertEquals(12.50, balance(), 0.001)

        // After the error the field's description becomes the error text, so it is now found by
        // that description.
        type(screen, hasContentDescription(text(R.string.enter_a_valid_pin_number)), "111122223333444")
        compose.onNodeWithText(text(R.string.pay_now)).performClick()
        start.waitFor("payment") { screen.isFinishing }
        assertEquals(818, shadowOf(screen).resultCode)
        // 12.50 → 32.50: the valid PIN adds $20.00 to the balance.
        assertEquals(32.50, balance(), 0.001)
    }

    @Test
    fun rewardPointsPayForThePlans() {
        // Plans with tax come to $96.30, 9630 points.
        val jane = standIn.server.account(StandIn.JANE_ID).apply { addProperty("rewardPoints", 10000) }
        val home = start.nativeHome()
        // Waits until home's view model reports loyalty enrollment; the same home then opens the
        // payment screen.
        start.waitFor("her rewards") { home.dashboardViewModel.isLoyaltyRewardsEnrolled == true }
        val byPoints = open<PaymentFlowActivity>(LEGACY_PAY_NOW_ROUTE, home)
        waitForText("$83.80")
        compose.onNodeWithText(text(R.string.change)).performClick()
        waitForText(text(R.string.rewards_points))
        // The rewards entry is matched by part of its text.
        compose.onNodeWithText(text(R.string.rewards_points), substring = true).performClick()
        compose.onNodeWithText(text(R.string.pay_now)).performClick()
        start.waitFor("payment by points") { byPoints.isFinishing }
        // 10000 − 9630 = 370 points remain after paying the $96.30.
        assertEquals(370, jane.get("rewardPoints").asInt)

    }

    @Test
    fun anAutoPayAccountsLinkManagesItsCardThenItsRoutesCancelAutoPay() {
        // Sam is on auto pay with PM-2001; the link to auto pay manages it.
        saveCard("PM-2001", "4111111111111111", "123", "12", "2030", DashboardAppTest.SAM_ID)
        // PM-2002 is a second card for SAM; the test moves auto pay onto it.
        saveCard("PM-2002", "5555555555554444", "321", "12", "2030", DashboardAppTest.SAM_ID)
        // Sam has verified his email address.
        val sam = standIn.server.account(DashboardAppTest.SAM_ID).apply { addProperty("autoPayCard", "PM-2001"); addProperty("emailVerified", true) }
        start.nativeHome(DashboardAppTest.SAM, DashboardAppTest.SAM_PASSWORD)
        // The same link that enrolls an account in PaymentFlowTest leads here to managing the
        // card, since SAM already has auto pay with PM-2001.
        Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("myaccount://app/my-account/manage-auto-refill"))).setup()
        val link = start.next()!!
        assertEquals("PurchaseManageReUp", link.getParcelableExtra<RedemptionRequestDataHolder>("DATA_HOLDER")!!.purchaseType)
        start.closeAll()
        val manage = start.open<PaymentFlowActivity>(link)
        waitForText(text(R.string.change))
        choose("mastercard")
        waitFor(cvvField)
        // The code typed is the one saved with PM-2002.
        type(manage, cvvField, "321")
        compose.onNodeWithText(text(R.string.save_button)).performClick()
        start.waitFor("card change") { manage.isFinishing }
        // 821 is the code the screen finishes with after the card change; 822 is expected below
        // after de-enrollment.
        assertEquals(821, shadowOf(manage).resultCode)
        assertEquals("PM-2002", sam.get("autoPayCard").asString)

        start.closeAll()
        // A new home is needed because closeAll ended the previous one; the route then opens the
        // auto pay screen.
        val cancel = open<PaymentFlowActivity>(MANAGE_AUTO_PAY_ROUTE, start.nativeHome(DashboardAppTest.SAM, DashboardAppTest.SAM_PASSWORD))
        waitForText(text(R.string.cancel_auto_pay_btn))
        compose.onNodeWithText(text(R.string.cancel_auto_pay_btn)).performClick()
        // Cancel opens a confirmation whose De-enroll button sends the request.
        waitForText("De-enroll")
        compose.onNodeWithText("De-enroll").performClick()
        start.waitFor("de-enrollment") { cancel.isFinishing }
        assertEquals(822, shadowOf(cancel).resultCode)
        assertFalse(sam.get("autoPay").asBoolean)
    }

    @Test
    fun aCardIsAddedUpdatedAndDeleted() {
        // Reads the account's card list from the server on every call.
        fun cards() = standIn.server.account(StandIn.JANE_ID).getAsJsonArray("paymentMethods").map { it as JsonObject }
        fun manageCards(): ManagePaymentMethodActivity = open(LEGACY_MANAGE_PAYMENT)
        fun list(activity: Activity): ListView {
            // The list view exists only once loaded, so it is waited for before view() would fail
            // on null.
            start.waitFor("card list") { activity.findViewById<ListView>(CommonR.id.payment_methods_list) != null }
            return activity.view(CommonR.id.payment_methods_list)
        }

        val adding = manageCards()
        list(adding)
        adding.view<Button>(CommonR.id.add_card_button).performClick()
        // Idling runs the click's posted work so the add form exists before its fields are looked
        // up.
        shadowOf(Looper.getMainLooper()).idle()
        // A number that fails the card check is refused by the server; the form stays open.
        adding.view<VerizonCustomEditBoxV2>(CommonR.id.vedit_creditCardNumber).editext.setText("4012888888881882")
        // The other fields get valid values, so only the card number differs between the refused
        // and the accepted attempt.
        listOf(
            CommonR.id.vedit_expirationDate to "08/2031",
            CommonR.id.vedit_FirstNameInput to "Jane", CommonR.id.vedit_lastNameInput to "Doe",
            CommonR.id.vedit_addressInput to "1 Main St", CommonR.id.vedit_cityInput to "Miami", CommonR.id.vedit_zipcodeInput to "33178"
        ).forEach { (id, value) -> adding.view<VerizonCustomEditBoxV2>(id).editext.setText(value) }
        adding.view<Spinner>(CommonR.id.stateInput).setSelection(1)
        adding.view<Button>(CommonR.id.saveButtonNew).performClick()
        // The refusal shows as a fragment tagged with the error code.
        start.waitFor("the refusal") { adding.supportFragmentManager.findFragmentByTag("Error 11101") != null }
        // Still one card: the refused number was not stored.
        assertEquals(1, cards().size)
        assertFalse(adding.isFinishing)

        // Only the last digit changes; every other field keeps its value.
        adding.view<VerizonCustomEditBoxV2>(CommonR.id.vedit_creditCardNumber).editext.setText("4012888888881881")
        adding.view<Button>(CommonR.id.saveButtonNew).performClick()
        start.waitFor("card saved") { adding.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(adding).resultCode)
        val added = cards().single { it.get("number").asString == "4012888888881881" }
        // The 08/2031 expiry entered in the form is stored with year 2031.
        assertEquals("2031", added.get("expiryYear").asString)

        start.closeAll()
        val updating = manageCards()
        // Clicks the row at position 1 to open its update form; the checks that follow read the
        // added card.
        list(updating).let { it.performItemClick(it, 1, 1) }
        shadowOf(Looper.getMainLooper()).idle()
        updating.view<EditText>(CommonR.id.update_expiration_date).setText("11/2032")
        updating.view<Button>(CommonR.id.update_save_button).performClick()
        // added is the object read from the server's list; the wait polls it until the new expiry
        // shows.
        start.waitFor("card updated") { added.get("expiryYear").asString == "2032" }
        assertEquals("11", added.get("expiryMonth").asString)

        // The list reloads after the update; waiting for two rows before clicking keeps position 1
        // valid.
        list(updating).let { start.waitFor("list again") { it.count == 2 }; it.performItemClick(it, 1, 1) }
        shadowOf(Looper.getMainLooper()).idle()
        updating.view<Button>(CommonR.id.update_delete_button).performClick()
        start.waitFor("card deleted") { cards().size == 1 }
        // Only PM-1001, the account's original card, remains.
        assertEquals("PM-1001", cards().single().get("id").asString)
    }

    @Test
    fun backLeavesTheAddFormOfAnAccountWithoutCards() {
        // Replacing paymentMethods with an empty array leaves the account without saved cards.
        standIn.server.account(StandIn.JANE_ID).add("paymentMethods", JsonArray())
        val screen: ManagePaymentMethodActivity = open(LEGACY_MANAGE_PAYMENT)
        // With no cards the add form opens at once, so its save button is waited for.
        start.waitFor("the add form") { screen.findViewById<View>(CommonR.id.saveButtonNew) != null }
        screen.onBackPressed()
        // Back on that form finishes the activity.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun anAmountUnderTheMinimumIsRaisedWithItsMessage() {
        // Plans with tax come to $96.30; a $93.00 balance leaves $3.30, under the $5 minimum.
        standIn.server.account(StandIn.JANE_ID).addProperty("balance", 93.00)
        open<PaymentFlowActivity>(LEGACY_PAY_NOW_ROUTE)
        // The amount shown is raised to the $5.00 minimum instead of the $3.30 left to pay.
        waitForText("$5.00")
        // The snack bar's text is read out by its description.
        waitFor(hasContentDescription(text(R.string.minimum_total_amount_title), substring = true))
    }
}
