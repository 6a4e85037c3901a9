/*
 * Shows the scrolling text dialog through commitDialog, then checks its title, its HTML-rendered
 * body, the hidden link and the right-button callback. The body string is parsed as HTML, so the
 * bold tags drop out and the entity becomes an ampersand, as the body assertion shows.
 */
package com.selnonia.generic.myaccountcommonui.ui

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.selnonia.generic.myaccountcommonui.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ScrollTextDialogTest {

    @Test
    fun showsTheScriptAsHtmlAndItsButtonReports() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = ScrollTextDialog()
        dialog.setFields("Taxes", "<b>State</b> &amp; local taxes")
        dialog.setRightButtonText("Ok")
        var closed = 0
        dialog.setCustomDialogRightButtonClickListener { closed++ }
        dialog.commitDialog(activity, "PurchaseBillingBreakdownDetailsActivity")
        // The test waits 150 ms of main-looper time, not just the pending tasks, before it looks
        // up the dialog.
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS)

        val root = dialog.requireDialog().window!!.decorView
        assertEquals("Taxes", root.findViewById<TextView>(R.id.custom_dialog_title)!!.text.toString())
        assertEquals("State & local taxes", root.findViewById<TextView>(R.id.custom_dialog_body_top)!!.text.toString())
        // No link text is set, and the link view is hidden.
        assertEquals(View.GONE, root.findViewById<View>(R.id.custom_text_link)!!.visibility)
        val ok = root.findViewById<Button>(R.id.right_btn)!!
        assertEquals("Ok", ok.text.toString())
        // One click runs the right-button listener exactly once.
        ok.performClick()
        assertEquals(1, closed)
    }
}
