/*
 * Robolectric tests that drive PaymentHistoryDetailsChildExpandableListV2Adapter directly. Each
 * test builds Transaction objects from inline JSON with Jackson and hands them to the adapter in a
 * mutable list. It then asks for group and child views, using a plain ExpandableListView as the
 * parent. The first test checks the group header's formatted number, and the child's amounts and
 * row visibility. The second test passes one child view back in as convertView for another
 * transaction, to check that rows shown for the first transaction do not stay visible for the
 * second.
 */
package com.selnonia.generic.myaccountcommonui.activity.actionhistory

import android.view.View
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.fasterxml.jackson.databind.ObjectMapper
import com.selnonia.generic.myaccountcommonui.R
import com.selnonia.generic.myaccountlibrary.restpojos.ResponsePaymentDetailsHistory.TransactionPaymentDetailsHistory.Transaction
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaymentHistoryDetailsChildExpandableListV2AdapterTest {

    @Test
    fun transactionShowsItsLineSubtotalAndTheTaxesItHas() {
        // e911FlatAmount is 0 and the other fees are absent; the GONE assertions below expect both
        // cases to hide their rows. The given total of 45.05 equals 40 + 3.2 + 0.75 + 1.1.
        val transaction = ObjectMapper().readValue(
            """{"device":{"min":"3055550101"},"transactionTotal":40.0,
               "taxes":{"salesTaxTaxes":3.2,"e911RateAmount":0.75,"e911FlatAmount":0,"usfTax":1.1,
                        "totalAmountWithDiscountAndTax":45.05}}""",
            Transaction::class.java)
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val list = ExpandableListView(context)
        val adapter = PaymentHistoryDetailsChildExpandableListV2Adapter(context, null, mutableListOf(transaction))

        // Group 0 with a null convertView makes the adapter build a fresh header. The ten-digit
        // min is expected back as (305)555-0101.
        val group = adapter.getGroupView(0, false, null, list)
        assertEquals("(305)555-0101", group.findViewById<TextView>(R.id.device_break_down_grp_text)!!.text.toString())

        val child = adapter.getChildView(0, 0, true, null, list)
        // Local helpers read a view's visibility or text by id. The !! turns a missing view into a
        // NullPointerException rather than an assertion failure.
        fun row(id: Int) = child.findViewById<View>(id)!!.visibility
        fun text(id: Int) = child.findViewById<TextView>(id)!!.text.toString()
        assertEquals(View.VISIBLE, row(R.id.pbb_subtotal_row))
        // Amounts show a dollar sign and two decimals, so 40.0 becomes $40.00 and 3.2 becomes
        // $3.20.
        assertEquals("$40.00", text(R.id.pbb_service_value))
        assertEquals("$3.20", text(R.id.pbb_sales_tax_value))
        assertEquals("$0.75", text(R.id.pbb_e911_rate_fee_value))
        assertEquals("$1.10", text(R.id.pbb_federaluniversalservice_value))
        assertEquals("$45.05", text(R.id.pbb_totalcharges_value))
        assertEquals(View.VISIBLE, row(R.id.pbb_sales_tax_row))
        assertEquals(View.VISIBLE, row(R.id.pbb_e911_rate_fee_row))
        assertEquals(View.VISIBLE, row(R.id.pbb_federaluniversalservice_row))
        assertEquals(View.VISIBLE, row(R.id.plan_details_total))
        // Taxes without a value (zero or absent) have no row.
        assertEquals(View.GONE, row(R.id.pbb_e911_flat_fee_row))
        assertEquals(View.GONE, row(R.id.pbb_ost_flat_fee_row))
        assertEquals(View.GONE, row(R.id.pbb_ost_rate_fee_row))
        assertEquals(View.GONE, row(R.id.pbb_regulatorycostrecovery_row))
    }

    @Test
    fun aRecycledRowShowsNoTaxesOrDiscountsOfTheTransactionBoundBefore() {
        fun transaction(json: String) = ObjectMapper().readValue(json, Transaction::class.java)
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val list = ExpandableListView(context)
        // The first transaction has a sales tax, a total with tax and an auto-refill discount. The
        // second has only a min and a transactionTotal, so every optional row should be hidden
        // once the second is bound.
        val adapter = PaymentHistoryDetailsChildExpandableListV2Adapter(context, null, mutableListOf(
            transaction("""{"device":{"min":"3055550101"},"transactionTotal":40.0,
               "taxes":{"salesTaxTaxes":3.2,"totalAmountWithDiscountAndTax":38.2},"discounts":{"autoRefillDiscount":5.0}}"""),
            transaction("""{"device":{"min":"3055550102"},"transactionTotal":25.0}""")))

        // Binding the first transaction turns its tax, total and discount rows visible in this
        // view.
        val recycled = adapter.getChildView(0, 0, true, null, list)
        // That view is handed back as convertView for group 1, the way a scrolling list reuses
        // rows. The adapter must therefore hide rows the second transaction lacks, not only show
        // the ones it has.
        val child = adapter.getChildView(1, 0, true, recycled, list)
        listOf(R.id.pbb_sales_tax_row, R.id.plan_details_total, R.id.bb_autorefill_disc_layout)
            .forEach { assertEquals(View.GONE, child.findViewById<View>(it)!!.visibility) }
        // The service value must also be rebound, from 40.0 to the second transaction's 25.0.
        assertEquals("$25.00", child.findViewById<TextView>(R.id.pbb_service_value)!!.text.toString())
    }
}
