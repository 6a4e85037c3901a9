package com.selnonia.generic.myaccountlibrary.pega

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.selnonia.generic.myaccountlibrary.StandIn
import com.selnonia.generic.myaccountlibrary.pega.workmanager.PegaWorkManager
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PegaWorkManagerTest {
    @get:Rule val standIn = StandIn()
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        // The worker hands its answer over on the main thread, which the test thread holds.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    }

    @After
    fun tearDown() = RxAndroidPlugins.reset()

    private fun run(request: androidx.work.OneTimeWorkRequest, tag: String): PegaWorkManager.PegaWorkResult {
        // The enqueue is written by WorkManager's own executor; wait until the request is stored.
        val workManager = androidx.work.WorkManager.getInstance(context)
        val stored = System.currentTimeMillis() + 20_000
        while (workManager.getWorkInfoById(request.id).get() == null && System.currentTimeMillis() < stored) Thread.sleep(20)
        WorkManagerTestInitHelper.getTestDriver(context)!!.setAllConstraintsMet(request.id)
        return runBlocking {
            withTimeout(20_000) {
                PegaWorkManager.observeWorkResult(context, request.id, tag).first { it.state.isFinished }
            }
        }
    }

    @Test
    fun offersAreFetchedAndTheirOutcomesCaptured() {
        val offers = run(PegaWorkManager.enqueueGetPegaOffer(context, StandIn.JANE_MIN), "get_pega_offer")
        assertEquals(WorkInfo.State.SUCCEEDED, offers.state)
        assertEquals(listOf("DataBoost10", "PlanUpgrade"), offers.pegaOffers!!.map { it.name })

        val offer = offers.pegaOffers!!.first()
        val click = run(PegaWorkManager.enqueueClickPegaOffer(context, StandIn.JANE_MIN, offer.name!!, offer.issue!!, offer.group!!,
            offer.interactionId!!, offer.treatment!!, offer.campaignID!!, offer.rank, "click_pega_offer"), "click_pega_offer")
        assertEquals("Captured DataBoost10 Clicked", click.pegaMessage)

        run(PegaWorkManager.enqueueClickPegaOffer(context, StandIn.JANE_MIN, offer.name!!, offer.issue!!, offer.group!!,
            offer.interactionId!!, offer.treatment!!, offer.campaignID!!, offer.rank, "reject_pega_offer"), "reject_pega_offer")
        assertEquals(listOf("3055550101/DataBoost10/Clicked", "3055550101/DataBoost10/Rejected"), standIn.server.capturedOutcomes())
        val after = run(PegaWorkManager.enqueueGetPegaOffer(context, StandIn.JANE_MIN), "get_pega_offer")
        assertEquals(listOf("PlanUpgrade"), after.pegaOffers!!.map { it.name })
    }
}
