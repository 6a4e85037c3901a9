/*
 * Shows two snackbars in a row on one activity, then checks that the text shows the later message
 * and that the snackbar view is gone after CustomSnackBar.DURATION_MS of main-looper time.
 */
package com.selnonia.generic.myaccountcommonui.ui

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.selnonia.generic.myaccountcommonui.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CustomSnackBarTest {

    @Test
    fun showsTheMessageForAWhile() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        CustomSnackBar.setSnackBar(activity, "No browser found", true)
        CustomSnackBar.setSnackBar(activity, "Device not validated", true)

        // The text view found by id holds the second message.
        val texts = activity.findViewById<TextView>(R.id.custom_snackbar_text)!!
        assertEquals("Device not validated", texts.text.toString())
        // Advancing the main looper clock by the duration runs the removal, after which no view
        // with the snackbar id remains.
        ShadowLooper.idleMainLooper(CustomSnackBar.DURATION_MS, TimeUnit.MILLISECONDS)
        assertNull(activity.findViewById(R.id.custom_snackbar))
    }
}
