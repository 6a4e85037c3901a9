package com.selnonia.generic.myaccountcommonui.activity.login

import com.selnonia.generic.myaccountcommonui.MyApplication
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.pelvatix.nsafr.FRService
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.CommonUIGlobalValuesV2
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.GlobalLibraryValuesV2
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.GeneralNavigator
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login.LoginViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.util.ResourceUtil
import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity
import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity_MembersInjector
import com.selnonia.generic.myaccountlibrary.StandIn
import com.selnonia.generic.myaccountlibrary.accountmgt.repository.AccountMgtRepository
import com.selnonia.generic.myaccountlibrary.accountmgt.repository.NSAAccountMgtRepository
import com.selnonia.generic.myaccountlibrary.login.repository.LoginRepository
import com.selnonia.generic.myaccountlibrary.login.repository.NSALoginRepository
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Builds the sign-in objects the way the app's DI component does (same constructors and provider
 * methods) on the stand-in server, and starts Hilt activities with their injected fields set as
 * their MembersInjector sets them, until the app runs through the component.
 */
class LoginGraph(private val standIn: StandIn) {
    val context: Context = ApplicationProvider.getApplicationContext()
    val navigator = GeneralNavigator()
    val frService = FRService(context).apply { start(standIn.server.baseUrl(), "TOTAL_WIRELESS") }
    val globalLibraryValues = GlobalLibraryValuesV2(context)
    val commonUIGlobalValues = CommonUIGlobalValuesV2(context)

    init {
        // The legacy requests run on RoboSpice, whose service a device binds for the app.
        val binder = Robolectric.buildService(MyApplication.TextSpiceService::class.java).create().get()
            .onBind(Intent(context, MyApplication.TextSpiceService::class.java))
        shadowOf(context as Application).setComponentNameAndServiceForBindService(
            ComponentName(context, MyApplication.TextSpiceService::class.java), binder)
    }

    fun loginRepository() = standIn.features.bindLoginRepository(
        NSALoginRepository(standIn.logger, standIn.features.provideNSALoginService(standIn.retrofitFR()), standIn.dispatcher, standIn.processor),
        LoginRepository(standIn.logger, standIn.networking.provideLoginService(standIn.retrofit()), standIn.dispatcher, standIn.processor))

    fun accountMgtRepository() = standIn.features.bindMgtRepository(
        NSAAccountMgtRepository(standIn.logger, standIn.features.provideNSAMgtAcctService(standIn.retrofitFR()), standIn.dispatcher, standIn.processor),
        AccountMgtRepository(standIn.logger, standIn.networking.provideAccountMgtService(standIn.retrofit()), standIn.dispatcher, standIn.processor))

    fun loginViewModel() = LoginViewModel(standIn.logger, loginRepository(), globalLibraryValues, commonUIGlobalValues, ResourceUtil(context), navigator)

    /** Builds the activity, marks its Hilt bases injected and sets the BaseUIActivity fields, then [inject] its own. */
    fun <T : BaseUIActivity> build(type: Class<T>, intent: Intent = Intent(), inject: (T) -> Unit = {}): ActivityController<T> {
        val controller = Robolectric.buildActivity(type, intent.setClass(context, type))
        val activity = controller.get()
        var base: Class<*>? = type
        while (base != null) {
            if (base.simpleName.startsWith("Hilt_")) base.getDeclaredField("injected").apply { isAccessible = true }.setBoolean(activity, true)
            base = base.superclass
        }
        BaseUIActivity_MembersInjector.injectTfLogger(activity, standIn.logger)
        BaseUIActivity_MembersInjector.injectLoginViewModel(activity, loginViewModel())
        BaseUIActivity_MembersInjector.injectGlobalLibraryValues(activity, globalLibraryValues)
        BaseUIActivity_MembersInjector.injectFrService(activity, frService)
        inject(activity)
        return controller
    }

    fun loginActivity(intent: Intent = Intent()) = build(LoginPopupActivity::class.java, intent) {
        LoginPopupActivity_MembersInjector.injectGeneralNavigator(it, navigator)
    }

    /** Runs the main looper until [done], while the app's background calls reach the server. */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The next activity the app started, if any. */
    fun nextStarted(): Intent? = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity

    /** Waits until the app starts an activity, and returns its intent. */
    fun awaitStarted(): Intent {
        val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        waitFor { app.peekNextStartedActivity() != null }
        return app.nextStartedActivity
    }
}
