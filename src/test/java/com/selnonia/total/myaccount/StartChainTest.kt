package com.selnonia.total.myaccount

import android.app.Application
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.selnonia.generic.myaccountcommonui.activity.activation.DeviceTypeActivity
import com.selnonia.generic.myaccountcommonui.activity.launch.PreLaunchActivity
import com.selnonia.generic.myaccountcommonui.activity.login.LoginPopupActivity
import com.selnonia.generic.myaccountcommonui.activity.welcome.WelcomeActivity
import com.selnonia.generic.myaccountcommonui.activity.welcome.WelcomePreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app's start: launcher, first-run welcome, and what each welcome button opens. */
@RunWith(RobolectricTestRunner::class)
class StartChainTest {

    @get:Rule
    val welcome = createAndroidComposeRule<WelcomeActivity>()

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    private fun launcherOpens(): String? {
        val launcher = Robolectric.buildActivity(PreLaunchActivity::class.java).setup().get()
        return shadowOf(launcher).nextStartedActivity?.component?.className
    }

    @Test
    fun firstStartShowsWelcome() {
        assertEquals(WelcomeActivity::class.java.name, launcherOpens())
        welcome.onNodeWithText(app.getString(com.selnonia.total.myaccount.R.string.welcome_message)).assertExists()
    }

    @Test
    fun loginButtonMarksWelcomeDoneAndOpensLogin() {
        welcome.onNodeWithText(app.getString(com.selnonia.total.myaccount.R.string.get_started)).performClick()
        assertFalse(WelcomePreferenceManager(app).isFirstTimeUser)
        assertEquals(LoginPopupActivity::class.java.name, shadowOf(welcome.activity).nextStartedActivity.component?.className)
        assertEquals(LoginPopupActivity::class.java.name, launcherOpens())
    }

    @Test
    fun activateButtonMarksWelcomeDoneAndOpensActivation() {
        welcome.onNodeWithText(app.getString(com.selnonia.total.myaccount.R.string.activate_now)).performClick()
        assertFalse(WelcomePreferenceManager(app).isFirstTimeUser)
        assertEquals(DeviceTypeActivity::class.java.name, shadowOf(welcome.activity).nextStartedActivity.component?.className)
    }
}
