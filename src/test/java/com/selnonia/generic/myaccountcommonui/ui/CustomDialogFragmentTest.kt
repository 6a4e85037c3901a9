/*
 * Shows the custom dialog and the generic error dialog on a Robolectric activity, then checks
 * their texts, view visibility and button callbacks. show() commits the fragment, idles the main
 * looper so the dialog is created, and returns the dialog window's decor view. The v and text
 * extensions search that view by id. The shared listener records clicks in order, and only its
 * right-button callback dismisses. That makes isAdded show whether a click closed the dialog.
 */
package com.selnonia.generic.myaccountcommonui.ui

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.selnonia.generic.myaccountcommonui.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class CustomDialogFragmentTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val clicks = mutableListOf<String>()
    private val listener = object : CustomDialogFragment.CustomDialogFragmentListener {
        override fun onDialogLeftNegativeClick(dialog: DialogFragment) { clicks += "left" }
        override fun onDialogRightPositiveClick(dialog: DialogFragment) { clicks += "right"; dialog.dismiss() }
    }

    /**
     * The !! makes a missing id fail the test at the lookup rather than at a later use.
     */
    private fun <T : View> View.v(id: Int): T = findViewById<T>(id)!!

    private fun show(dialog: DialogFragment): View {
        dialog.show(activity.supportFragmentManager, null)
        ShadowLooper.idleMainLooper()
        // The dialog's views live in its own window, so they are searched under this decor view
        // and not the activity's content.
        return dialog.requireDialog().window!!.decorView
    }

    private fun View.text(id: Int) = v<TextView>(id).text.toString()

    @Test
    fun showsItsTextsAndReportsEachButton() {
        // The 18-argument form: title, second body, right-button text only.
        val dialog = CustomDialogFragment("Title", null, "Body", false, null, null, null, null, null,
            false, null, null, null, "Close", "Ok", null, null, -1)
        dialog.setCustomDialogFragmentListener(listener)
        val root = show(dialog)

        assertEquals("Title", root.text(R.id.custom_dialog_title))
        assertEquals("Body", root.text(R.id.custom_dialog_body_bottom))
        // No text is passed for the top body, so that view is hidden and the given body appears in
        // the bottom slot.
        assertEquals(View.GONE, root.v<View>(R.id.custom_dialog_body_top).visibility)
        // The left click only records "left". The dialog stays added because that callback does
        // not dismiss.
        root.v<Button>(R.id.left_btn).performClick()
        assertEquals(listOf("left"), clicks)
        assertEquals(true, dialog.isAdded)
        root.v<Button>(R.id.right_btn).performClick()
        // Dismissal is posted, so the looper must run before isAdded turns false.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("left", "right"), clicks)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun genericErrorShowsTheServerMessageOrTheGenericOne() {
        // With a server message, the heading is the generic one, the message fills the top body
        // and the left button is hidden.
        val withMessage = GenericErrorDialogFragment(30001, "Zip code not found", null, "Ok")
        withMessage.setCustomDialogFragmentListener(listener)
        var root = show(withMessage)
        assertEquals(activity.getString(R.string.generic_error_message_heading), root.text(R.id.custom_dialog_title))
        assertEquals("Zip code not found", root.text(R.id.custom_dialog_body_top))
        assertEquals(View.GONE, root.v<View>(R.id.left_btn).visibility)
        root.v<Button>(R.id.right_btn).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(withMessage.isAdded)

        // With a null message, the generic description fills the body, and the "Ok" passed third
        // labels the left button. No listener is set on this dialog.
        root = show(GenericErrorDialogFragment(90014, null, "Ok", null))
        assertEquals(activity.getString(R.string.generic_error_message_description), root.text(R.id.custom_dialog_body_top))
        assertEquals("Ok", root.text(R.id.left_btn))
    }
}
