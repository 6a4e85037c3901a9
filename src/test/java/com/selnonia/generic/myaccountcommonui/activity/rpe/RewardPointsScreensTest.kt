/*
 * Checks two reward-point purchase screens against StandIn's server without a login screen: the
 * @Before hook sets the library's context and brand, signs Jane in on StandIn and sets her account
 * id. Both tests share one two-line order. The order summary is opened with her 1,350 points and
 * must show the server's points estimate. The billing breakdown is opened with an estimate the
 * test fetches itself through CommonProductOrderEstimateRequest, and must list each line and show
 * the tax script in its dialog. Private fields are read by reflection where the screens offer no
 * accessor.
 */
package com.selnonia.generic.myaccountcommonui.activity.rpe

import android.content.Intent
import android.os.Looper
import android.widget.ListView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.selnonia.generic.myaccountcommonui.R
import com.selnonia.generic.myaccountcommonui.ScriptContentUtility
import com.selnonia.generic.myaccountcommonui.ui.ScrollTextDialog
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues
import com.selnonia.generic.myaccountlibrary.StandIn
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues
import com.selnonia.generic.myaccountlibrary.restpojos.Device
import com.selnonia.generic.myaccountlibrary.restpojos.LoyaltyRewardsInfo
import com.selnonia.generic.myaccountlibrary.restpojos.RedemptionRequestDataHolder
import com.selnonia.generic.myaccountlibrary.restpojos.RedemptionRequestOrderItem
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseEstimateOrder
import com.selnonia.generic.myaccountlibrary.restpojos.ResponsePlanList
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseScript
import com.selnonia.generic.myaccountlibrary.restrequest.CommonProductOrderEstimateRequest
import com.selnonia.total.myaccount.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RewardPointsScreensTest {
    @get:Rule val standIn = StandIn()
    private val start by lazy { AppStart(standIn) }

    /** Jane's two lines on her plans: 5G Unlimited ($40) and 5G+ Unlimited ($50). */
    private val order = RedemptionRequestDataHolder().apply {
        // The billing account id is the account id with a BAN- prefix.
        billingAccountId = "BAN-" + StandIn.JANE_ID
        setIsMultiLineAccount(true)
        setIsMultiLinePurchase(true)
        // Each pair is a line's number and its plan part number, which the expected estimates list
        // below echoes per line.
        orderItems = listOf("3055550101" to "TWAPP00040", "3055550102" to "TWAPP00050").map { (min, part) ->
            RedemptionRequestOrderItem().apply {
                device = Device().apply { deviceMin = min }
                plan = ResponsePlanList.PlanList.Plan().apply { planPartNumber = part }
            }
        }
    }

    @Before
    fun signIn() {
        // Sets the library's context and brand before StandIn signs in and the account id is set.
        GlobalLibraryValues.setAppContext(ApplicationProvider.getApplicationContext())
        GlobalLibraryValues.setBrand("TOTAL_WIRELESS")
        standIn.signIn(StandIn.JANE, StandIn.JANE_PASSWORD)
        GlobalOauthValues.setAccountId(StandIn.JANE_ID)
    }

    @Test
    fun orderSummaryShowsTheServersPointsEstimate() {
        // MULTI_LINE is committed synchronously before the screen opens.
        start.app.getSharedPreferences("APPWIDEPREFS", 0).edit().putBoolean("MULTI_LINE", true).commit()
        val intent = Intent()
            .putExtra("loyaltyRewardsInfo", LoyaltyRewardsInfo().apply { availablePoints = 1350 })
            .putExtra("DATA_HOLDER", order)
        val activity = start.open<RewardPointsOrderSummaryActivity>(intent.setClass(start.app, RewardPointsOrderSummaryActivity::class.java))
        val spent = activity.requireViewById<TextView>(R.id.ordersum_spent_points_val)
        // The spent-points field stays empty until the estimate arrives.
        start.waitFor("the points") { spent.text.isNotEmpty() }

        // $90 of plans plus $6.30 of sales tax at 100 points a dollar, from the 1,350 points Jane has.
        assertEquals("-9,630", spent.text.toString())
        // 1,350 - 9,630 = -8,280 points left after the purchase.
        assertEquals("-8,280", activity.requireViewById<TextView>(R.id.post_transaction_total_points_val).text.toString())
        // The server got one estimate entry per line, in order, each written as line number/plan
        // part/REDEEM_BAN.
        assertEquals(listOf("3055550101/TWAPP00040/REDEEM_BAN", "3055550102/TWAPP00050/REDEEM_BAN"), standIn.server.estimates())
    }

    @Test
    fun billingBreakdownListsTheOrderLinesAndExplainsTaxesWithTheServersScripts() {
        // Builds the estimate request from the order, then loads and parses the server's answer,
        // ignoring fields the response class lacks.
        val request = CommonProductOrderEstimateRequest("ESTIMATE", false).apply {
            requestBuilderforProductOrderEstimate(order)
            setOrderItems(buildOrderItemsMultiLineEstimate(order))
        }
        val estimate = ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            .readValue(request.loadDataFromNetwork(), ResponseEstimateOrder::class.java).estimateOrderResponse
        val intent = Intent()
            .putParcelableArrayListExtra("ORDER_ITEMS_ARRAY_LIST", estimate.orderItems)
            .putExtra("ORDER_PRICE", estimate.orderPrice)
        val activity = start.open<PurchaseBillingBreakdownDetailsActivity>(intent.setClass(start.app, PurchaseBillingBreakdownDetailsActivity::class.java))

        val list = activity.requireViewById<ListView>(R.id.purchase_billing_details_list)
        // Each row's texts in the order texts() finds them, depth first.
        val rows = (0 until list.adapter.count).map { list.adapter.getView(it, null, list).texts() }
        assertEquals(listOf(listOf("305-555-0101", "5G Unlimited $40.00", "Taxes fees $2.80"), listOf("305-555-0102", "5G+ Unlimited $50.00", "Taxes fees $3.50")), rows)

        // Waits until the server's script content has loaded.
        start.waitFor("the script") { activity.scriptContentUtility().scriptValues != null }
        // Calls the info icon's handler directly for the federal universal service charge.
        activity.onClickInfoIcon(ResponseScript.BAT_24270_FEDERAL_TAX, "Federal Universal Service", 0)
        // Lets the pending dialog transaction run.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("PurchaseBillingBreakdownDetailsActivity") as ScrollTextDialog
        // The dialog's body doubles as the failure message.
        assertTrue(dialog.body(), dialog.body().startsWith("The Federal Universal Service charge"))
    }

    /**
     * Collects the text of every TextView under a view, depth first; other leaf views add nothing.
     */
    private fun android.view.View.texts(): List<String> = if (this is TextView) listOf(text.toString())
        else if (this is android.view.ViewGroup) (0 until childCount).flatMap { getChildAt(it).texts() } else emptyList()

    /**
     * Reads the activity's private scriptContentUtility field.
     */
    private fun PurchaseBillingBreakdownDetailsActivity.scriptContentUtility() =
        javaClass.getDeclaredField("scriptContentUtility").apply { isAccessible = true }.get(this) as ScriptContentUtility

    /**
     * Reads the dialog's private mBodyString field.
     */
    private fun ScrollTextDialog.body() = javaClass.getDeclaredField("mBodyString").apply { isAccessible = true }.get(this) as String
}
