/*
 * Checks the edit box's live validation for the email, password and number input types. box()
 * builds the view from an empty attribute set and then calls init with the input type. Each test
 * sets the text and at once reads errorText, supportText, isValid and isErrorTextShown. These
 * update as the text changes, with no separate validate call.
 */
package com.selnonia.generic.myaccountcommonui.ui

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.selnonia.generic.myaccountcommonui.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VerizonCustomEditBoxTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun box(type: String) =
        VerizonCustomEditBox(activity, Robolectric.buildAttributeSet().build()).apply { init(activity, type) }

    @Test
    fun emailShowsItsErrorUntilTheAddressIsValid() {
        val box = box(VerizonCustomEditBoxV2.VERIZON_CUSTOM_EDIT_BOX_INPUT_EMAIL_CREATE_ACCOUNT)
        // "name@" has no domain, so the create-account email error is shown. A full address hides
        // it again.
        box.editext.setText("name@")
        assertTrue(box.isErrorTextShown)
        assertEquals(View.VISIBLE, box.errorText.visibility)
        assertEquals(activity.getString(R.string.create_account_email_validation_error), box.errorText.text.toString())
        box.editext.setText("name@example.com")
        assertFalse(box.isErrorTextShown)
        assertEquals(View.GONE, box.errorText.visibility)
    }

    @Test
    fun passwordMustMeetTheRuleAndSwapsErrorAndSupportText() {
        val box = box(VerizonCustomEditBoxV2.VERIZON_CUSTOM_EDIT_BOX_INPUT_PW)
        // "password1" fails the rule and "Passw0rd!" passes it. The error text and the support
        // text take turns: only one is visible at a time.
        box.editext.setText("password1")
        assertFalse(box.isValid)
        assertEquals(View.VISIBLE, box.errorText.visibility)
        assertEquals(View.GONE, box.supportText.visibility)
        box.editext.setText("Passw0rd!")
        assertTrue(box.isValid)
        assertEquals(View.GONE, box.errorText.visibility)
        assertEquals(View.VISIBLE, box.supportText.visibility)
    }

    @Test
    fun numberIsCappedAtItsLengthAndShortEntriesShowTheDefaultError() {
        val box = box(VerizonCustomEditBoxV2.VERIZON_CUSTOM_EDIT_BOX_INPUT_NUMBER)
        // The maximum length is 6, so "12345678" is cut to "123456". Six digits count as valid,
        // while "123" is too short and shows the default error text set just before.
        box.setMaxLength(6)
        box.setDefaultErrorText("Incomplete")
        box.editext.setText("123")
        assertFalse(box.isValid)
        assertEquals("Incomplete", box.errorText.text.toString())
        box.editext.setText("12345678")
        assertEquals("123456", box.textCustom)
        assertTrue(box.isValid)
        assertFalse(box.isErrorTextShown)
    }
}
