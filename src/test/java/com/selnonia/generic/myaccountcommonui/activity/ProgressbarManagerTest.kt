/*
 * Checks that ProgressbarManager shows and hides its progress bar as a state flow changes, on a
 * plain activity with no app setup; init runs before the observation starts.
 */
package com.selnonia.generic.myaccountcommonui.activity

import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ProgressbarManagerTest {

    @Test
    fun followsTheViewModelsProgressFlag() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val progress = MutableStateFlow(false)
        val manager = ProgressbarManager(activity, progress)
        manager.init()
        manager.observeProgressBarUpdates()

        progress.value = true
        // Each change is checked only after the main looper has run, which is where the update
        // reaches the manager.
        ShadowLooper.idleMainLooper()
        assertTrue(manager.isShowing())
        progress.value = false
        ShadowLooper.idleMainLooper()
        assertFalse(manager.isShowing())
    }
}
