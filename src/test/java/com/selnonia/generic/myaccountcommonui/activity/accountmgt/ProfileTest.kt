package com.selnonia.generic.myaccountcommonui.activity.accountmgt

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues
import com.selnonia.generic.myaccountcommonui.R
import com.selnonia.generic.myaccountcommonui.activity.login.LoginGraph
import com.selnonia.generic.myaccountcommonui.ui.CustomDialogFragment
import com.selnonia.generic.myaccountcommonui.ui.VerizonCustomEditBox
import com.selnonia.generic.myaccountcommonui.ui.twostepverification.CommonTwoStepVerification
import com.selnonia.generic.myaccountcommonui.ui.twostepverification.TwoStepVerificationCodeDialog
import com.selnonia.generic.myaccountlibrary.StandIn
import com.selnonia.generic.myaccountlibrary.commonui.GroupDeviceList
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues
import com.selnonia.generic.myaccountlibrary.restpojos.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @get:Rule val standIn = StandIn()
    private val graph by lazy { LoginGraph(standIn) }

    @Before
    fun signIn() {
        standIn.signIn(StandIn.JANE, StandIn.JANE_PASSWORD)
        GlobalOauthValues.setAccountId(StandIn.JANE_ID)
        GlobalOauthValues.setOauthEmail(StandIn.JANE)
    }

    private fun dialogRoot(dialog: DialogFragment): View = dialog.requireDialog().window!!.decorView

    @Test
    fun twoStepCodeRefusedThenAccepted() {
        val line = Device().apply { min = StandIn.JANE_MIN; status = "DEVICE_ACTIVE"; deviceType = "SMARTPHONE" }
        val intent = Intent().putExtra("groupordevice", GroupDeviceList(line))
            .putExtra("TwoFactorAuthActivity", "ContactInfoProfileActivity").putExtra("TWO_FA_FLOW", "app_MyAccount_Security")
        val activity = graph.build(CommonTwoStepVerification::class.java, intent).setup().get()
        // The account's text line is offered first and chosen.
        val options = activity.supportFragmentManager.fragments.single() as DialogFragment
        dialogRoot(options).findViewById<Button>(R.id.verification_options_continue)!!.performClick()
        graph.waitFor { activity.supportFragmentManager.fragments.any { it is TwoStepVerificationCodeDialog } }
        val code = standIn.server.sentCode(StandIn.JANE_MIN)!!

        val root = dialogRoot(activity.supportFragmentManager.fragments.first { it is TwoStepVerificationCodeDialog } as DialogFragment)
        val box = root.findViewById<VerizonCustomEditBox>(R.id.vdt_verification_code_enter_2fa)!!
        box.editext.setText(if (code == "000000") "111111" else "000000")
        root.findViewById<Button>(R.id.custom_2fa_verifyButton)!!.performClick()
        graph.waitFor { box.errorText.visibility == View.VISIBLE }
        assertFalse(activity.isFinishing)

        box.editext.setText(code)
        root.findViewById<Button>(R.id.custom_2fa_verifyButton)!!.performClick()
        graph.waitFor { activity.isFinishing }
        assertEquals(194, shadowOf(activity).resultCode)
    }

    @Test
    fun editedContactInfoComesBackFromTheServer() {
        // Verified a moment ago, so the profile opens without another code.
        CommonUIGlobalValues.set2FATimeStamp(Date())
        val activity = graph.build(ContactInfoProfileLegacyActivity::class.java) {
            ContactInfoProfileLegacyActivity_MembersInjector.injectAccountMgtRepository(it, graph.accountMgtRepository())
        }.setup().get()
        graph.waitFor { activity.findViewById<TextView>(R.id.profile_name) != null }
        assertEquals("Jane Doe", activity.findViewById<TextView>(R.id.profile_name)!!.text.toString())

        activity.findViewById<Button>(R.id.profile_edit_contact_info)!!.performClick()
        graph.waitFor { activity.findViewById<EditText>(R.id.edit_contact_address1) != null }
        activity.findViewById<EditText>(R.id.edit_contact_address1)!!.setText("1 Ocean Dr")
        activity.findViewById<EditText>(R.id.edit_contact_city)!!.setText("Miami")
        activity.findViewById<EditText>(R.id.edit_contact_state)!!.setText("FL")
        activity.findViewById<Button>(R.id.edit_contact_save)!!.performClick()

        graph.waitFor { activity.supportFragmentManager.fragments.any { it is CustomDialogFragment } }
        val saved = activity.supportFragmentManager.fragments.first { it is CustomDialogFragment } as CustomDialogFragment
        // Its button reads the profile again.
        dialogRoot(saved).findViewById<Button>(R.id.left_btn)!!.performClick()
        graph.waitFor { activity.findViewById<TextView>(R.id.profile_address)?.text?.isNotEmpty() == true }
        assertEquals("1 Ocean Dr, Miami, FL 33178", activity.findViewById<TextView>(R.id.profile_address)!!.text.toString())
    }
}
