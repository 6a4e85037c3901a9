/*
 * Robolectric and Compose tests of how the launcher routes to AppUpdateActivity. Each test stores
 * a target version in the APPWIDEPREFS shared preferences, above the client version set in
 * @Before. It checks AppUpdateManager's verdict, then lets PreLaunchActivity run and opens the
 * update Intent it starts. A hard update must be the only launch, must not close on back, and must
 * send its button to the store page. A soft update is followed by the login screen, can be
 * dismissed with remind later, and then no longer counts as required.
 */
package com.selnonia.generic.myaccountcommonui.activity.appupdate

import android.content.Context
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import com.selnonia.generic.myaccountcommonui.activity.launch.PreLaunchActivity
import com.selnonia.generic.myaccountcommonui.activity.login.LoginPopupActivity
import com.selnonia.generic.myaccountcommonui.activity.welcome.WelcomePreferenceManager
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues
import com.selnonia.generic.myaccountlibrary.StandIn
import com.selnonia.generic.myaccountlibrary.appupdate.AppUpdateType
import com.selnonia.generic.myaccountlibrary.appupdate.UpdateAppData
import com.selnonia.total.myaccount.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp")
class AppUpdateActivityTest {
    private val standIn = StandIn()
    private val compose = createEmptyComposeRule()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(standIn).around(compose)
    private val start by lazy { AppStart(standIn, compose) }
    private val context: Context get() = start.app
    /**
     * lazy so the preferences are read only once a test runs, from the application that AppStart
     * supplies.
     */
    private val prefs by lazy { context.getSharedPreferences("APPWIDEPREFS", Context.MODE_PRIVATE) }

    @Before
    fun appVersion() {
        GlobalLibraryValues.setAppContext(context)
        // Both tests store 2402 as the update target, one above this client version.
        GlobalLibraryValues.setClientAppVersion("2401")
    }

    /** The update screen, which the launcher opens last. */
    private fun updateScreenAtStart(type: AppUpdateType): AppUpdateActivity {
        // Marking the welcome completed keeps the launcher off the first-run welcome, so its first
        // launch is the update screen.
        WelcomePreferenceManager(context).setWelcomeCompleted()
        val launcher = Robolectric.buildActivity(PreLaunchActivity::class.java).setup().get()
        val update = start.next()!!
        // The update Intent carries UpdateAppData whose type must match the one the test set up.
        assertEquals(type, update.getParcelableExtra<UpdateAppData>("intent_app_update_data_key")!!.updateType)
        // The launcher finishes itself once it has handed off.
        assertTrue(launcher.isFinishing)
        return start.open(update)
    }

    /**
     * fetchSemanticsNodes lets the check return false, where assertExists would fail the test.
     */
    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun aRequiredUpdateOffersOnlyTheStore() {
        prefs.edit().putString("APP_HARD_UPDATE_VERSION", "2402").commit()
        // commit writes synchronously, so the manager sees the new hard-update version at once.
        assertTrue(AppUpdateManager.isAppHardUpdateRequired())

        val activity = updateScreenAtStart(AppUpdateType.HardUpdate)
        // The launcher opens nothing else.
        assertNull(start.next())
        // A hard update offers no remind-later button.
        assertFalse(shown("App update btn remind later"))
        activity.onBackPressedDispatcher.onBackPressed()
        // Back is absorbed: the screen does not begin finishing.
        assertFalse(activity.isFinishing)

        compose.onNode(hasContentDescription("App update accessibility")).performClick()
        assertEquals("market://details?id=" + context.packageName, shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun aSoftUpdateCanBePostponed() {
        prefs.edit().putString("APP_SOFT_UPDATE_VERSION", "2402").commit()
        assertFalse(AppUpdateManager.isAppHardUpdateRequired())
        assertTrue(AppUpdateManager.isAppSoftUpdateRequired())

        val activity = updateScreenAtStart(AppUpdateType.SoftUpdate)
        // Offered over the login screen.
        assertEquals(LoginPopupActivity::class.java.name, start.next()!!.component!!.className)
        compose.onNode(hasText("App update btn remind later")).performClick()
        // Remind later closes the update screen, leaving the login screen underneath.
        assertTrue(activity.isFinishing)
        // Asked again only once the postponement has passed.
        assertFalse(AppUpdateManager.isAppSoftUpdateRequired())
    }
}
