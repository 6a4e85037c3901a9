/*
 * Builds a spinner inside an activity's layout, gives it an adapter with two parallel arrays, and
 * checks the shown text, the dropdown content description and the open/close events. Position n
 * takes its label from the first array and its content description from the second. Opening is
 * triggered by a click, and closing is reported through window focus changes.
 */
package com.selnonia.generic.myaccountcommonui.ui

import android.widget.FrameLayout
import android.widget.TextView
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
class CustomSpinnerTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun showsItsItemsAndReportsOpenAndClose() {
        val spinner = CustomSpinner(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(spinner) })
        val adapter = CustomSpinnerAdapter(activity, R.layout.spinner_list, arrayOf("USA", "Canada"), arrayOf("United States", "Canada, country"))
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
        spinner.adapter = adapter
        spinner.setSelection(1)

        // The selected item is the label at position 1 of the first array.
        assertEquals("Canada", spinner.selectedItem)
        assertEquals("USA", (adapter.getView(0, null, spinner) as TextView).text.toString())
        // The dropdown view at position 1 takes its content description from the second array, not
        // from its label.
        assertEquals("Canada, country", (adapter.getDropDownView(1, null, spinner) as TextView).contentDescription)

        val events = mutableListOf<String>()
        spinner.setSpinnerEventsListener(object : CustomSpinner.OnSpinnerEventsListener {
            override fun onSpinnerOpened() { events += "opened" }
            override fun onSpinnerClosed() { events += "closed" }
        })
        spinner.performClick()
        assertTrue(spinner.hasBeenOpened())
        // After the click opened the spinner, the first regain of focus reports closed and clears
        // hasBeenOpened. The second call adds no event, so exactly one open and one close are
        // recorded.
        spinner.onWindowFocusChanged(true)
        spinner.onWindowFocusChanged(true)
        assertFalse(spinner.hasBeenOpened())
        assertEquals(listOf("opened", "closed"), events)
    }
}
