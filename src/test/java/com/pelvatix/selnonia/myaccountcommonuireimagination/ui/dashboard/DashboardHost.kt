package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard

import com.selnonia.generic.myaccountcommonui.MyApplication
import android.app.Application
import android.app.job.JobInfo
import android.app.job.JobWorkItem
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.core.app.JobIntentService
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.octo.android.robospice.SpiceManager
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.AccountDetailsDataSourceImplementation
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.AccountEstimateOrderDataSourceImplementation
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.AccountRepositoryImplementation
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.CallaTorOpaqueIdDataSourceImplementation
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.PlansDataSourceImplementation
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.RenewalInquiryDataSourceImplementation
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.UBIDataSourceImplementation
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.Account
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.CommonUIGlobalValuesV2
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.GlobalLibraryValuesV2
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.GlobalOauthValuesV2
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues
import com.selnonia.generic.myaccountlibrary.StandIn
import com.selnonia.generic.myaccountlibrary.accountbalance.repository.AccountBalanceRepository
import com.selnonia.generic.myaccountlibrary.networking.ZeldaRewardsRepository
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues
import com.selnonia.generic.myaccountlibrary.plans.repository.PlansRepository
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowJobScheduler
import java.util.concurrent.Executors

/**
 * What a device does for the dashboard under Robolectric: binds the RoboSpice service, runs the
 * JobIntentService work the app enqueues (see [RunningJobScheduler]), signs in, and builds the
 * view model as the app's DI component does.
 */
class DashboardHost(private val standIn: StandIn) {
    val app: Application = ApplicationProvider.getApplicationContext()
    lateinit var spiceManager: SpiceManager

    fun signIn(email: String = StandIn.JANE, password: String = StandIn.JANE_PASSWORD, accountId: String = StandIn.JANE_ID) {
        GlobalLibraryValues.setAppContext(app)
        GlobalLibraryValues.setBrand("TOTAL_WIRELESS")
        standIn.signIn(email, password)
        GlobalOauthValues.setAccountId(accountId)
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        val binder = Robolectric.buildService(MyApplication.TextSpiceService::class.java).create().get()
            .onBind(Intent(app, MyApplication.TextSpiceService::class.java))
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MyApplication.TextSpiceService::class.java), binder)
        spiceManager = SpiceManager(MyApplication.TextSpiceService::class.java).also { it.start(app) }
    }

    fun stop() {
        if (::spiceManager.isInitialized) spiceManager.shouldStop()
    }

    fun viewModel(account: Account = Account()): DashboardViewModel {
        val logger = standIn.logger
        val libraryValues = GlobalLibraryValuesV2(app)
        val repository = AccountRepositoryImplementation(
            AccountDetailsDataSourceImplementation(spiceManager, logger),
            RenewalInquiryDataSourceImplementation(spiceManager, logger),
            UBIDataSourceImplementation(app, libraryValues),
            PlansDataSourceImplementation(spiceManager, logger),
            AccountEstimateOrderDataSourceImplementation(spiceManager, logger),
            CallaTorOpaqueIdDataSourceImplementation(spiceManager, logger)
        )
        val retrofit = standIn.retrofit()
        return DashboardViewModel(
            account, logger, repository, libraryValues, CommonUIGlobalValuesV2(app), GlobalOauthValuesV2(app),
            ZeldaRewardsRepository(standIn.networking.provideAccountService(retrofit), standIn.dispatcher, standIn.processor),
            AccountBalanceRepository(standIn.networking.provideAccountBalanceService(retrofit), standIn.dispatcher, standIn.processor),
            PlansRepository(standIn.networking.providePlansService(retrofit), standIn.dispatcher, standIn.processor),
            app
        )
    }

    /** Runs the main looper until the condition holds (answers arrive from other threads). */
    fun waitFor(what: String, timeoutMs: Long = 20_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("Timed out waiting for $what")
            releaseWork()
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Work waits for a network; a device has one. */
    fun releaseWork() {
        WorkManager.getInstance(app).getWorkInfosByTag("pega_offers").get()
            .filter { it.state == WorkInfo.State.ENQUEUED }
            .forEach { WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(it.id) }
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
