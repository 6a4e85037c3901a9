/*
 * Robolectric tests of the app's start: PreLaunchActivity is built and set up, and the class name
 * of the first activity it starts shows where the launcher sends the user. A Compose rule opens
 * WelcomeActivity before each test, and its buttons are found by their string-resource text and
 * clicked. The welcome preference and the launcher's target are then checked. The last test builds
 * each listed activity and checks, by reflection, that every @Inject field in its class chain was
 * filled.
 */
package com.selnonia.total.myaccount

import com.selnonia.generic.myaccountcommonui.MyApplication
import android.app.Application
import android.content.ComponentName
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.selnonia.generic.myaccountcommonui.activity.GenericWebViewActivity
import com.selnonia.generic.myaccountcommonui.activity.accountmgt.ContactInfoProfileActivity
import com.selnonia.generic.myaccountcommonui.activity.accountmgt.ContactInfoProfileLegacyActivity
import com.selnonia.generic.myaccountcommonui.activity.accountmgt.CreateNewAccountActivity
import com.selnonia.generic.myaccountcommonui.activity.accountmgt.LoginAccountRecoveryVerificationNewActivity
import com.selnonia.generic.myaccountcommonui.activity.accountmgt.PasswordResetActivity
import com.selnonia.generic.myaccountcommonui.activity.activation.CollectPinActivity
import com.selnonia.generic.myaccountcommonui.activity.activation.DeviceTypeActivity
import com.selnonia.generic.myaccountcommonui.activity.appupdate.AppUpdateActivity
import com.selnonia.generic.myaccountcommonui.activity.dashboard.HomeActivity
import com.selnonia.generic.myaccountcommonui.activity.login.ConfirmResetPassword
import com.selnonia.generic.myaccountcommonui.activity.paymentmgt.PaymentFlowActivity
import com.selnonia.generic.myaccountcommonui.activity.rewards.RewardsWebViewActivity
import com.selnonia.generic.myaccountcommonui.activity.rpe.ReUpWithPinActivity
import com.selnonia.generic.myaccountcommonui.activity.rpe.RedemptionPurchaseFlowControlActivity
import com.selnonia.generic.myaccountcommonui.activity.support.SupportActivity
import com.selnonia.generic.myaccountcommonui.ui.twostepverification.CommonTwoStepVerificationNewScreen
import com.selnonia.generic.myaccountcommonui.activity.launch.PreLaunchActivity
import com.selnonia.generic.myaccountcommonui.activity.login.LoginPopupActivity
import com.selnonia.generic.myaccountcommonui.activity.welcome.WelcomeActivity
import com.selnonia.generic.myaccountcommonui.activity.welcome.WelcomePreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app's start: launcher, first-run welcome, and what each welcome button opens. */
@RunWith(RobolectricTestRunner::class)
class StartChainTest {

    /**
     * The rule launches WelcomeActivity before every test, including the tests that never touch
     * it.
     */
    @get:Rule
    val welcome = createAndroidComposeRule<WelcomeActivity>()

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Each call builds a new launcher, so it reads the welcome preference as it is at call time;
     * it returns null if the launcher started nothing.
     */
    private fun launcherOpens(): String? {
        val launcher = Robolectric.buildActivity(PreLaunchActivity::class.java).setup().get()
        // nextStartedActivity takes the oldest intent from the shadow's queue of started
        // activities, so only the first start counts.
        return shadowOf(launcher).nextStartedActivity?.component?.className
    }

    @Test
    fun firstStartShowsWelcome() {
        // A fresh test app has no welcome preference yet, so the launcher is expected to route to
        // the welcome screen.
        assertEquals(WelcomeActivity::class.java.name, launcherOpens())
        // Matching the resource string rather than a literal keeps the test valid for any
        // translation of the message.
        welcome.onNodeWithText(app.getString(com.selnonia.total.myaccount.R.string.welcome_message)).assertExists()
    }

    @Test
    fun loginButtonMarksWelcomeDoneAndOpensLogin() {
        welcome.onNodeWithText(app.getString(com.selnonia.total.myaccount.R.string.get_started)).performClick()
        // A new WelcomePreferenceManager reads the stored flag, proving the click persisted it
        // rather than only changing screen state.
        assertFalse(WelcomePreferenceManager(app).isFirstTimeUser)
        assertEquals(LoginPopupActivity::class.java.name, shadowOf(welcome.activity).nextStartedActivity.component?.className)
        // The second launch shows the flag's effect: with the welcome marked done, the launcher
        // skips straight to login.
        assertEquals(LoginPopupActivity::class.java.name, launcherOpens())
    }

    @Test
    fun activateButtonMarksWelcomeDoneAndOpensActivation() {
        welcome.onNodeWithText(app.getString(com.selnonia.total.myaccount.R.string.activate_now)).performClick()
        assertFalse(WelcomePreferenceManager(app).isFirstTimeUser)
        assertEquals(DeviceTypeActivity::class.java.name, shadowOf(welcome.activity).nextStartedActivity.component?.className)
    }

    @Test
    fun appAndEveryInjectedActivityGetTheirFieldsFromTheComponent() {
        // Reading frService shows the application object itself was injected before any activity
        // ran.
        assertNotNull(ApplicationProvider.getApplicationContext<MyAccountApplication>().frService)
        // The legacy requests run on RoboSpice, whose service a device binds for the app.
        val spice = Robolectric.buildService(MyApplication.TextSpiceService::class.java).create().get().onBind(null)
        // After this, any bindService call for TextSpiceService gets the real service's binder, so
        // activities whose onCreate binds it can start.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MyApplication.TextSpiceService::class.java), spice)
        // Only create() runs on each activity, so its fields must be injected by the end of
        // onCreate.
        listOf(PreLaunchActivity::class.java, GenericWebViewActivity::class.java, ContactInfoProfileActivity::class.java,
            ContactInfoProfileLegacyActivity::class.java, CreateNewAccountActivity::class.java,
            LoginAccountRecoveryVerificationNewActivity::class.java, PasswordResetActivity::class.java,
            CollectPinActivity::class.java, DeviceTypeActivity::class.java, AppUpdateActivity::class.java,
            HomeActivity::class.java, ConfirmResetPassword::class.java, LoginPopupActivity::class.java,
            PaymentFlowActivity::class.java, RewardsWebViewActivity::class.java, ReUpWithPinActivity::class.java,
            RedemptionPurchaseFlowControlActivity::class.java, SupportActivity::class.java,
            CommonTwoStepVerificationNewScreen::class.java).forEach { type ->
            val activity = Robolectric.buildActivity(type).create().get()
            // The sequence walks the class and each superclass until Object's null superclass ends
            // it, so inherited @Inject fields are checked too; the assertion message names the
            // class and field that stayed null.
            generateSequence<Class<*>>(type) { it.superclass }.flatMap { it.declaredFields.asSequence() }
                .filter { it.isAnnotationPresent(javax.inject.Inject::class.java) }
                .forEach { assertNotNull("${type.simpleName}.${it.name}", it.apply { isAccessible = true }.get(activity)) }
        }
    }
}
