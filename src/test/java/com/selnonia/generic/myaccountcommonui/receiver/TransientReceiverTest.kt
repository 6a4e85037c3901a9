/*
 * Checks under Robolectric that the broadcast carrying an updated NSA flag sends the user to login
 * only when the flag differs from the stored one. The test first gives GlobalLibraryValues the
 * application context and a stored flag of true. flagUpdated then broadcasts a value and drains
 * the main looper, so the receiver has run before the started activity and the stored flag are
 * read.
 */
package com.selnonia.generic.myaccountcommonui.receiver

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.selnonia.generic.myaccountcommonui.activity.login.LoginPopupActivity
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TransientReceiverTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun flagUpdated(nsa: Boolean) {
        // Sent to the app itself, so the receiver declared in the manifest gets it.
        app.sendBroadcast(Intent("com.selnonia.generic.nsa_flag_updated").setPackage(app.packageName).putExtra("incomingFRFeatureFlag", nsa))
        // Idling the main looper delivers the pending broadcast. Without it, nextStartedActivity
        // would be read before the receiver ran.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aChangedNsaFlagSendsTheUserBackThroughLogin() {
        GlobalLibraryValues.setAppContext(app)
        GlobalLibraryValues.setNSAEnabled(true)

        // The flag equals the stored value (true), so no activity may start.
        flagUpdated(true)
        assertNull(shadowOf(app).nextStartedActivity)

        // Flipping to false starts the login popup with the forced-redirect extra set, and the
        // stored flag takes the new value.
        flagUpdated(false)
        val login = shadowOf(app).nextStartedActivity
        assertEquals(LoginPopupActivity::class.java.name, login.component!!.className)
        assertTrue(login.getBooleanExtra("isforcefullyredirect", false))
        assertFalse(GlobalLibraryValues.isNSAEnabled())
    }
}
