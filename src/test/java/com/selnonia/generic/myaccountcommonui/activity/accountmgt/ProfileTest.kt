/*
 * Walks from the native home into the legacy profile, through its two-step verification, then
 * edits the contact address and reads it back. The profile activity starts the verification
 * itself, so the test opens both from successive started intents. It answers the code dialog once
 * wrongly and once with the code standIn.server sent to the account's number, then hands the
 * verification's result code to the profile by hand. After that the profile loads from the server,
 * a save shows a dialog whose button reloads it, and the shown address is compared.
 */
package com.selnonia.generic.myaccountcommonui.activity.accountmgt

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.fragment.app.DialogFragment
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.LEGACY_PROFILE_ROUTE
import com.selnonia.generic.myaccountcommonui.R
import com.selnonia.generic.myaccountcommonui.ui.CustomDialogFragment
import com.selnonia.generic.myaccountcommonui.ui.VerizonCustomEditBox
import com.selnonia.generic.myaccountcommonui.ui.twostepverification.CommonTwoStepVerification
import com.selnonia.generic.myaccountcommonui.ui.twostepverification.TwoStepVerificationCodeDialog
import com.selnonia.generic.myaccountlibrary.StandIn
import com.selnonia.total.myaccount.AppStart
import com.selnonia.total.myaccount.RunningJobScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The profile, from the native home: two-step verification first, then the contact info. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RunningJobScheduler::class], qualifiers = "w411dp-h900dp")
class ProfileTest {
    private val standIn = StandIn()
    private val compose = createEmptyComposeRule()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(standIn).around(compose)
    private val start by lazy { AppStart(standIn, compose) }

    /**
     * Looks up views in the dialog's own window, because a dialog's views are not in the
     * activity's hierarchy.
     */
    private fun dialogRoot(dialog: DialogFragment): View = dialog.requireDialog().window!!.decorView

    @Test
    fun twoStepCodeRefusedThenAcceptedOpensTheContactInfoWhoseEditsComeBackFromTheServer() {
        // The bottom bar's Profile button asks home for the profile route.
        start.nativeHome().dashboardViewModel.navigateTo(LEGACY_PROFILE_ROUTE)
        // The profile is opened before its verification intent is read, because the profile itself
        // starts that intent.
        val profile = start.open<ContactInfoProfileLegacyActivity>(start.awaitNext())
        // Not verified lately: the profile asks for a code first.
        val verification = start.awaitNext()
        val activity = start.open<CommonTwoStepVerification>(verification)
        // The account's text line is offered first and chosen.
        val options = activity.supportFragmentManager.fragments.single() as DialogFragment
        dialogRoot(options).findViewById<Button>(R.id.verification_options_continue)!!.performClick()
        start.waitFor("the code dialog") { activity.supportFragmentManager.fragments.any { it is TwoStepVerificationCodeDialog } }
        // Read only after the code dialog is shown, by which time the code has been sent.
        val code = standIn.server.sentCode(StandIn.JANE_MIN)!!

        val root = dialogRoot(activity.supportFragmentManager.fragments.first { it is TwoStepVerificationCodeDialog } as DialogFragment)
        val box = root.findViewById<VerizonCustomEditBox>(R.id.vdt_verification_code_enter_2fa)!!
        // A code sure to differ from the sent one, so the first try is refused.
        box.editext.setText(if (code == "000000") "111111" else "000000")
        root.findViewById<Button>(R.id.custom_2fa_verifyButton)!!.performClick()
        start.waitFor("the refusal") { box.errorText.visibility == View.VISIBLE }
        assertFalse(activity.isFinishing)

        box.editext.setText(code)
        root.findViewById<Button>(R.id.custom_2fa_verifyButton)!!.performClick()
        start.waitFor("the verification") { activity.isFinishing }
        // The verification reports success with result code 194, the same code the profile is
        // handed below.
        assertEquals(194, shadowOf(activity).resultCode)

        // Verified, the profile loads from the server; an edit is saved and read again.
        shadowOf(profile).receiveResult(verification, 194, null)
        start.waitFor("the profile") { profile.findViewById<TextView>(R.id.profile_name) != null }
        assertEquals("Jane Doe", profile.findViewById<TextView>(R.id.profile_name)!!.text.toString())

        profile.findViewById<Button>(R.id.profile_edit_contact_info)!!.performClick()
        start.waitFor("the form") { profile.findViewById<EditText>(R.id.edit_contact_address1) != null }
        profile.findViewById<EditText>(R.id.edit_contact_address1)!!.setText("1 Ocean Dr")
        profile.findViewById<EditText>(R.id.edit_contact_city)!!.setText("Miami")
        profile.findViewById<EditText>(R.id.edit_contact_state)!!.setText("FL")
        profile.findViewById<Button>(R.id.edit_contact_save)!!.performClick()

        start.waitFor("the save") { profile.supportFragmentManager.fragments.any { it is CustomDialogFragment } }
        val saved = profile.supportFragmentManager.fragments.first { it is CustomDialogFragment } as CustomDialogFragment
        // Its button reads the profile again.
        dialogRoot(saved).findViewById<Button>(R.id.left_btn)!!.performClick()
        start.waitFor("the new address") { profile.findViewById<TextView>(R.id.profile_address)?.text?.isNotEmpty() == true }
        // The postal code was never typed here, so its presence shows that the saved fields were
        // joined with the rest of the profile the server holds.
        assertEquals("1 Ocean Dr, Miami, FL 33178", profile.findViewById<TextView>(R.id.profile_address)!!.text.toString())
    }
}
