/*
 * Robolectric test of the debug activity's two tab buttons. It checks the labels and that the info
 * fragment shows first with its button in the primary color. It then clicks the ads button and
 * checks that the ads list fragment takes over the container and the colors swap.
 */
package com.callator.mobile.sdk.activity

import android.os.Looper
import android.widget.Button
import com.callator.mobile.sdk.fragments.debug.CallatorDebugAdsListFragment
import com.callator.mobile.sdk.fragments.debug.CallatorDebugInfoFragment
import com.callator.sdk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CallatorDebugActivityTest {

    @Test
    fun opensOnTheInfoTabAndSwitchesToTheAdsList() {
        val activity = Robolectric.buildActivity(CallatorDebugActivity::class.java).setup().get()
        val info = activity.findViewById<Button>(R.id.callator_debug_info)!!
        val ads = activity.findViewById<Button>(R.id.callator_debug_ads_list)!!
        // The primary color marks the selected tab, and the test compares raw color ints.
        val selected = activity.getColor(R.color.callator_primary_color)
        assertEquals(listOf("Info", "Ads"), listOf(info.text.toString(), ads.text.toString()))
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.callator_debug_main_container) is CallatorDebugInfoFragment)
        assertEquals(selected, info.currentTextColor)

        ads.performClick()
        // Fragment transactions commit asynchronously, so the main looper must be idled before the
        // container is inspected.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.callator_debug_main_container) is CallatorDebugAdsListFragment)
        // The info button gives up the primary color and reads -1, while the ads button now holds
        // it.
        assertEquals(listOf(-1, selected), listOf(info.currentTextColor, ads.currentTextColor))
    }
}
