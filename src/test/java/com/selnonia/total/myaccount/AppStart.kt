package com.selnonia.total.myaccount

import android.app.Activity
import android.app.Application
import android.app.job.JobInfo
import android.app.job.JobWorkItem
import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.core.app.JobIntentService
import androidx.test.core.app.ApplicationProvider
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.selnonia.generic.myaccountcommonui.MyApplication
import com.selnonia.generic.myaccountcommonui.activity.dashboard.HomeActivity
import com.selnonia.generic.myaccountcommonui.activity.launch.PreLaunchActivity
import com.selnonia.generic.myaccountcommonui.activity.login.LoginPopupActivity
import com.selnonia.generic.myaccountcommonui.activity.welcome.WelcomePreferenceManager
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues
import com.selnonia.generic.myaccountlibrary.StandIn
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowJobScheduler
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.concurrent.Executors

/**
 * Starts the app's screens as a device does, each through the app's DI component: binds
 * RoboSpice's service, has a network for the app's work, runs the jobs the app enqueues (see
 * [RunningJobScheduler]), and opens the screens the app starts.
 */
class AppStart(private val standIn: StandIn, private val compose: ComposeTestRule? = null) {
    val app: Application = ApplicationProvider.getApplicationContext()

    init {
        val binder = Robolectric.buildService(MyApplication.TextSpiceService::class.java).create().get()
            .onBind(Intent(app, MyApplication.TextSpiceService::class.java))
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MyApplication.TextSpiceService::class.java), binder)
        connect(app)
    }

    /** Signs in as the login screen does: the tokens, then the account. */
    fun signIn(email: String = StandIn.JANE, password: String = StandIn.JANE_PASSWORD, accountId: String = StandIn.JANE_ID) {
        standIn.signIn(email, password)
        GlobalOauthValues.setAccountId(accountId)
    }

    /** A tap on the app's icon, after the first-run welcome; returns the screen the launcher opens. */
    fun launcher(): Activity {
        WelcomePreferenceManager(app).setWelcomeCompleted()
        Robolectric.buildActivity(PreLaunchActivity::class.java).setup()
        return open(next()!!)
    }

    /** Signs in on [login] as a customer does: the address, then the password. */
    fun signInOn(login: LoginPopupActivity, email: String = StandIn.JANE, password: String = StandIn.JANE_PASSWORD) {
        val compose = compose!!
        login.loginViewModel.setUserName(email)
        compose.onNodeWithText(app.getString(R.string.ci_login_action_login_email_phone)).performSemanticsAction(SemanticsActions.OnClick)
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(app.getString(R.string.ci_password))).fetchSemanticsNodes().isNotEmpty() }
        login.loginViewModel.setPassword(password)
        compose.onNodeWithText(app.getString(R.string.ci_use_temporary_password)).performSemanticsAction(SemanticsActions.OnClick)
    }

    /** The NSA feature flag arrives changed, to the app's TransientReceiver; returns the login that the app then opens. */
    fun nsaFlagArrives(enabled: Boolean): LoginPopupActivity {
        app.sendBroadcast(Intent("com.selnonia.generic.nsa_flag_updated").setPackage(app.packageName).putExtra("incomingFRFeatureFlag", enabled))
        shadowOf(Looper.getMainLooper()).idle()
        return open(next()!!)
    }

    /**
     * The NSA services turned off, the customer signs in and home opens on the native dashboard
     * (later, the launcher opens it); returns it once the account is in.
     */
    fun nativeHome(email: String = StandIn.JANE, password: String = StandIn.JANE_PASSWORD): HomeActivity {
        val home: HomeActivity = if (!GlobalLibraryValues.isNSAEnabled()) launcher() as HomeActivity
            else { signInOn(nsaFlagArrives(false), email, password); open(awaitNext()) }
        waitFor("the account") { home.dashboardViewModel.payNow.value.balance.isNotEmpty() }
        return home
    }

    private val opened = mutableListOf<ActivityController<*>>()

    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> open(intent: Intent): T =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().also { opened += it }.get()

    /** Leaves the screens opened so far, so that only the next one is on screen. */
    fun closeAll() = opened.onEach { it.pause().stop().destroy() }.clear()

    /** The next screen the app started, if any. */
    fun next(): Intent? = shadowOf(app).nextStartedActivity

    /** Waits until the app starts a screen, and returns its intent. */
    fun awaitNext(): Intent {
        waitFor("a screen to start") { shadowOf(app).peekNextStartedActivity() != null }
        return next()!!
    }

    /** Runs the main looper until the condition holds (answers arrive from other threads). */
    fun waitFor(what: String, timeoutMs: Long = 20_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("Timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    companion object {
        /** Work that needs a network waits for one, which on a device is connected and validated. */
        fun connect(app: Application) {
            val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
            val network = ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            }
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, network)
        }
    }
}

/**
 * The job scheduler of a device: work enqueued for a JobIntentService runs at once on a
 * background thread, through the service's onHandleWork.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
class RunningJobScheduler : ShadowJobScheduler.ShadowJobSchedulerImpl() {
    @Implementation
    override fun enqueue(job: JobInfo, work: JobWorkItem): Int {
        val intent = work.intent
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(job.service.className) as Class<out JobIntentService>
        val service = Robolectric.buildService(type).create().get()
        val handle = JobIntentService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
        handle.isAccessible = true
        worker.execute { handle.invoke(service, intent) }
        return JobScheduler_RESULT_SUCCESS
    }

    companion object {
        private const val JobScheduler_RESULT_SUCCESS = 1
        private val worker = Executors.newSingleThreadExecutor()
    }
}
