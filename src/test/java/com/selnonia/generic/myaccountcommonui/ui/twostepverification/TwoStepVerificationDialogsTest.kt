/*
 * Drives the two two-step verification dialogs: code entry and channel choice. Each is shown
 * through the fragment manager, the looper is idled, and views are found under the dialog window's
 * decor view. The code test checks that verify reaches the listener only with a full-length code,
 * and that resend, other-channel and dismiss callbacks arrive in order. The options test lays the
 * list out by hand, reads the masked labels, then picks the email row and continues. It expects
 * the chosen option with its unmasked address.
 */
package com.selnonia.generic.myaccountcommonui.ui.twostepverification

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.selnonia.generic.myaccountcommonui.R
import com.selnonia.generic.myaccountcommonui.ui.VerizonCustomEditBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class TwoStepVerificationDialogsTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * Callbacks are appended in order, and assertions compare the whole list, so an extra or
     * missing callback fails.
     */
    private val events = mutableListOf<String>()

    private fun <T : View> View.v(id: Int): T = findViewById<T>(id)!!

    @Test
    fun codeDialogChecksTheCodeBeforeHandingItOn() {
        val option = TwoStepVerificationModel("5551234567", TwoStepVerificationType.PHONE)
        val dialog = TwoStepVerificationCodeDialog(option)
        dialog.setFromLineLockFlow(true)
        dialog.setTwoStepVerificationCodeListener(object : TwoStepVerificationCodeDialog.TwoStepVerificationCodeListener {
            // assertSame checks that the dialog hands back the exact option object it was built
            // with, along with the typed code.
            override fun onDialogBtnClick(d: TwoStepVerificationCodeDialog, o: TwoStepVerificationModel, code: String) {
                assertSame(option, o); events += "verify $code"
            }
            override fun onNewCodeLinkClicked(d: TwoStepVerificationCodeDialog, o: TwoStepVerificationModel) { events += "resend" }
            override fun onDialogDismissed() { events += "dismissed" }
            override fun onDialogBackPressed() { events += "back" }
            override fun oneNewCodeToEmailClicked(o: TwoStepVerificationModel, d: TwoStepVerificationCodeDialog) { events += "other channel" }
        })
        dialog.show(activity.supportFragmentManager, null)
        ShadowLooper.idleMainLooper()
        val root = dialog.requireDialog().window!!.decorView
        val box = root.v<VerizonCustomEditBox>(R.id.vdt_verification_code_enter_2fa)
        val verify = root.v<Button>(R.id.custom_2fa_verifyButton)

        // An empty code shows the empty-code error and "123" shows the incomplete-code error.
        // Neither reaches the listener, since the final list begins with the verify of "123456".
        verify.performClick()
        assertEquals(activity.getString(R.string.empty_verification_code), box.errorText.text.toString())
        box.editext.setText("123")
        verify.performClick()
        assertEquals(activity.getString(R.string.incomplete_code), box.errorText.text.toString())
        box.editext.setText("123456")
        verify.performClick()
        root.v<TextView>(R.id.new_code_link).performClick()
        root.v<TextView>(R.id.new_code_email_link).performClick()
        assertEquals(listOf("verify 123456", "resend", "other channel"), events)

        // disableVerifyButton(true) must leave the verify button disabled.
        dialog.disableVerifyButton(true)
        assertFalse(verify.isEnabled)
        dialog.dismiss()
        // The dismiss callback arrives only after the looper runs.
        ShadowLooper.idleMainLooper()
        assertEquals("dismissed", events.last())
    }

    @Test
    fun optionsDialogListsTheChannelsAndReturnsTheChosenOne() {
        val chosen = mutableListOf<TwoStepVerificationModel>()
        // One phone number and one email address give the two channel rows, plus the other-option
        // row.
        val dialog = TwoStepVerificationDialog(listOf("5551234567"), "jane@example.com")
        dialog.setTwoStepVerificationDialogListener(object : TwoStepVerificationDialog.TwoStepVerificationDialogListener {
            override fun onContinueButtonClick(option: TwoStepVerificationModel) { chosen += option }
            override fun onDialogBackPressed() {}
        })
        dialog.show(activity.supportFragmentManager, null)
        ShadowLooper.idleMainLooper()
        val root = dialog.requireDialog().window!!.decorView
        val list = root.v<RecyclerView>(R.id.verification_options_list)
        // The list is measured and laid out by hand at 1080x1920 so its rows exist as children
        // before their labels are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // mapNotNull skips children without an option label, such as the heading row. The phone
        // keeps only its last four digits, and the email keeps its first letter and domain.
        val labels = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.option_label)?.text?.toString() }
        assertEquals(listOf("***-***-4567", "j***@example.com", activity.getString(R.string.two_factor_other_option)), labels)

        // The email row is the third row, after the heading and the phone.
        list.getChildAt(2).findViewById<View>(R.id.option_container)!!.performClick()
        // Continue passes the chosen option to the listener, with type EMAIL and the unmasked
        // address as title, and then dismisses the dialog.
        root.v<Button>(R.id.verification_options_continue).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(TwoStepVerificationType.EMAIL, chosen.single().verificationType)
        assertEquals("jane@example.com", chosen.single().optionTitle)
        assertFalse(dialog.isAdded)
    }
}
