/*
 * Robolectric tests for AdActivity started with the show-fragment action and ImageAdFragment. The
 * DAO holds a single entry before each test, and the activity is built with local id 5 or 6. Id 5
 * must show the entry's text with the action bar hidden, and id 6 must make the activity finish.
 */
package com.callator.mobile.sdk.activity

import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.callator.mobile.dao.AdsDao
import com.callator.mobile.model.Ad
import com.callator.mobile.sdk.fragments.ad.ImageAdFragment
import com.callator.mobile.sdk.service.ad.AdTriggerContext
import com.callator.sdk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdActivityTest {

    @Before
    fun storeAd() {
        // Clearing first leaves only this entry, whatever earlier tests stored. start(5) finds it
        // and start(6) does not.
        AdsDao().ads.apply { clear(); add(Ad(5, 70, 700, "Double data this weekend", 10)) }
    }

    /**
     * setup() runs the lifecycle through resume, so the fragment's view exists before the test
     * reads it.
     */
    private fun start(localId: Long) = Robolectric.buildActivity(AdActivity::class.java,
        Intent(ApplicationProvider.getApplicationContext(), AdActivity::class.java)
            .setAction(AbstractFragmentActivity.ACTION_SHOW_FRAGMENT)
            .putExtra(AbstractFragmentActivity.EXTRA_FRAGMENT_CLASS_NAME, ImageAdFragment::class.java.name)
            .putExtra("extra_ad_trigger_context", AdTriggerContext())
            .putExtra("extra_ad_local_id", localId)).setup().get()

    @Test
    fun showsTheAdOfItsLocalIdFullScreen() {
        val activity = start(5)
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.callator_container) as ImageAdFragment
        // The text is expected in the first child of the fragment's root view, so changing that
        // layout's order breaks this check.
        assertEquals("Double data this weekend", ((fragment.view as ViewGroup).getChildAt(0) as TextView).text)
        assertFalse(activity.supportActionBar!!.isShowing)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun finishesWhenNoAdHasTheId() {
        // With no entry for 6, the activity finishes during setup, and isFinishing reports that.
        assertTrue(start(6).isFinishing)
    }
}
