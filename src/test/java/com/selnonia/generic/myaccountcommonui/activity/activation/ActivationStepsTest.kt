/*
 * Robolectric tests of three activation screens, each started through AppStart against the server
 * that the StandIn rule runs. The contact-info tests fetch a carrier's port-in configuration over
 * HTTP and map it to RequiredFields with Gson. They pass it, with an empty
 * ActivationRequestDataHolder, to the contact step. After filling the boxes and clicking continue,
 * they read the next started Intent from the application's shadow, checking both the target screen
 * and the details copied into the holder. The device-type test fills the serial box inside an
 * expanded list group and checks that the holder handed to the SIM step carries that serial.
 */
package com.selnonia.generic.myaccountcommonui.activity.activation

import android.app.Activity
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.selnonia.generic.myaccountcommonui.R
import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity
import com.selnonia.generic.myaccountcommonui.ui.VerizonCustomEditBox
import com.selnonia.generic.myaccountlibrary.StandIn
import com.selnonia.generic.myaccountlibrary.restpojos.ActivationRequestDataHolder
import com.selnonia.generic.myaccountlibrary.restpojos.RequiredFields
import com.selnonia.total.myaccount.AppStart
import java.net.URL
import java.net.URLEncoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ActivationStepsTest {
    @get:Rule val standIn = StandIn()

    /** The stand-in's port-in configuration of the carrier, as the app's RequiredFields. */
    private fun requiredFields(carrier: String): RequiredFields {
        // The carrier name is URL-encoded because it is sent as a query parameter and the names
        // used contain spaces.
        val url = "${standIn.server.baseUrl()}/nsa/soe/activation/app/port/carrier-config?carrier=${URLEncoder.encode(carrier, "UTF-8")}"
        val body = JsonParser.parseString(URL(url).readText()).asJsonObject
        // Only the portCarrierConfigResponse member of the reply is mapped to RequiredFields; the
        // rest of the body is ignored.
        return Gson().fromJson(body["portCarrierConfigResponse"], RequiredFields::class.java)
    }

    /**
     * setClass fills in the component on the Intent it is given, so callers supply only the
     * extras.
     */
    private fun <T : BaseUIActivity> start(type: Class<T>, intent: Intent): T = AppStart(standIn).open(intent.setClass(ApplicationProvider.getApplicationContext(), type))

    private fun Activity.box(id: Int): VerizonCustomEditBox = findViewById<VerizonCustomEditBox>(id)!!

    /**
     * Robolectric's nextStartedActivity removes the Intent it returns. Each call therefore sees
     * the next launch in order, and null once none are left.
     */
    private fun nextStarted(): Intent? = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity

    /** The port-in contact step for a number at [carrier], with [boxes] (view id to text) filled in. */
    private fun contactInfo(carrier: String, vararg boxes: Pair<Int, String>) = start(ExternapPortAccountContactInfoActivity::class.java, Intent()
        .putExtra("DATA_HOLDER", ActivationRequestDataHolder())
        .putExtra("portCarrierConfigResponse", requiredFields(carrier)))
        .also { screen -> boxes.forEach { (id, text) -> screen.box(id).editext.setText(text) } }

    @Test
    fun contactInfoRefusesAnEmptyRequiredFieldThenMovesOnToTheAddress() {
        // This carrier wants the account number, the account PIN and the name on the account.
        val screen = contactInfo("Northwind Mobile", R.id.accountnumber_edt to "55120981", R.id.accountVkey_edt to "4321",
            R.id.firstName_edt to "Pat", R.id.contactNumber_edt to "3125550188")

        // The last-name box was left empty, so this click must show that box's error and start no
        // activity.
        screen.findViewById<android.view.View>(R.id.contactinfo_continue_btn)!!.performClick()
        assertTrue(screen.box(R.id.lastName_edt).isErrorTextShown)
        assertNull(nextStarted())

        // Filling the one missing box is enough for the second click to pass validation.
        screen.box(R.id.lastName_edt).editext.setText("Lee")
        screen.findViewById<android.view.View>(R.id.contactinfo_continue_btn)!!.performClick()
        val next = nextStarted()!!
        assertEquals(ExternalPortAddressInfoActivity::class.java.name, next.component!!.className)
        // The holder's details are read from the Intent that starts the address step, so they
        // reflect what the contact step copied.
        val details = next.getParcelableExtra<ActivationRequestDataHolder>("DATA_HOLDER")!!.portPortAccountDetails
        // The full name is the first and last boxes joined by a single space.
        assertEquals(listOf("55120981", "Pat Lee", "4321", "3125550188"),
            listOf(details.currentAccountNumber, details.currentFullName, details.currentVKey, details.contactPhone))
    }

    @Test
    fun contactInfoKeepsTheTransferKeyAndSsnTheCarrierAsksFor() {
        // Only this carrier's boxes are filled, with no name at all, and the first click is still
        // expected to move on.
        val screen = contactInfo("Harbor Cellular", R.id.accountnumber_edt to "HC77120", R.id.accountPassword_edt to "908172",
            R.id.lastFourSSN_edt to "1234", R.id.contactNumber_edt to "3125550188")

        screen.findViewById<android.view.View>(R.id.contactinfo_continue_btn)!!.performClick()
        val details = nextStarted()!!.getParcelableExtra<ActivationRequestDataHolder>("DATA_HOLDER")!!.portPortAccountDetails
        // The password box feeds currentPassword and the SSN box feeds currentLastFourSSN.
        assertEquals(listOf("908172", "1234"), listOf(details.currentPassword, details.currentLastFourSSN))
    }

    @Test
    fun deviceTypeListHandsABringYourOwnPhoneSimOnToTheSimStep() {
        val screen = start(DeviceTypeLegacyActivity::class.java, Intent().putExtra("Calling_Activity", "Login_Activity"))
        val list = screen.findViewById<android.widget.ExpandableListView>(R.id.expandableListView_deviceType)!!
        // Expanding group 1 alone does not create its child views. populateItems lays the list out
        // so that getChildAt can reach them.
        list.expandGroup(1)
        shadowOf(list).populateItems()
        // Children are searched by content rather than by index, taking the first one that holds
        // the continue button.
        val child = (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<android.view.View>(R.id.device_type_continue) != null }
        child.findViewById<android.widget.EditText>(R.id.device_type_serial_number)!!.setText("8901260000000000144")
        child.findViewById<android.view.View>(R.id.device_type_continue)!!.performClick()

        val next = nextStarted()!!
        assertEquals(BYOPSimCollectionActivity::class.java.name, next.component!!.className)
        // The serial typed into the child row must reach activationSimCardSerialNumber unchanged.
        assertEquals("8901260000000000144", next.getParcelableExtra<ActivationRequestDataHolder>("DATA_HOLDER")!!.activationSimCardSerialNumber)
    }
}
