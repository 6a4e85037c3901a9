/*
 * Runs PegaWorkManager's offer work through WorkManager under Robolectric. It checks the offers
 * fetched and the click and reject outcomes the server records. setUp touches start.app to run
 * AppStart's init, and makes the Rx main scheduler a trampoline; tearDown resets it. run()
 * collects the work's result on an IO coroutine while start.waitFor idles the main looper on the
 * test thread. A final fetch shows that the offer with recorded outcomes is no longer returned.
 */
package com.selnonia.generic.myaccountlibrary.pega

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import com.selnonia.generic.myaccountlibrary.StandIn
import com.selnonia.generic.myaccountlibrary.pega.workmanager.PegaWorkManager
import com.selnonia.total.myaccount.AppStart
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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
    /**
     * Lazy, so AppStart is built inside the test after the rule has run, when setUp first reads
     * it.
     */
    private val start by lazy { AppStart(standIn) }

    @Before
    fun setUp() {
        // The worker hands its answer over on the main thread, which the test thread holds.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        // Reading app forces AppStart's init, which binds TextSpiceService and registers a
        // connected, validated network before any work is enqueued.
        start.app
    }

    @After
    fun tearDown() = RxAndroidPlugins.reset()

    private fun run(request: androidx.work.OneTimeWorkRequest, tag: String): PegaWorkManager.PegaWorkResult {
        // Collected on another thread so the test thread stays free to pump the main looper in
        // waitFor; first ends collection at the first finished state, whether succeeded, failed or
        // cancelled.
        val result = CoroutineScope(Dispatchers.IO).async { PegaWorkManager.observeWorkResult(context, request.id, tag).first { it.state.isFinished } }
        start.waitFor("the work's result") { result.isCompleted }
        // The deferred has already completed when waitFor returns, so runBlocking only unwraps the
        // value.
        return runBlocking { result.await() }
    }

    @Test
    fun offersAreFetchedAndTheirOutcomesCaptured() {
        val offers = run(PegaWorkManager.enqueueGetPegaOffer(context, StandIn.JANE_MIN), "get_pega_offer")
        assertEquals(WorkInfo.State.SUCCEEDED, offers.state)
        // Offer names are compared in the order the work returns them.
        assertEquals(listOf("DataBoost10", "PlanUpgrade"), offers.pegaOffers!!.map { it.name })

        val offer = offers.pegaOffers!!.first()
        val click = run(PegaWorkManager.enqueueClickPegaOffer(context, StandIn.JANE_MIN, offer.name!!, offer.issue!!, offer.group!!,
            offer.interactionId!!, offer.treatment!!, offer.campaignID!!, offer.rank, "click_pega_offer"), "click_pega_offer")
        assertEquals("Captured DataBoost10 Clicked", click.pegaMessage)

        // The same arguments with tag reject_pega_offer make the server record a Rejected outcome
        // for the same offer.
        run(PegaWorkManager.enqueueClickPegaOffer(context, StandIn.JANE_MIN, offer.name!!, offer.issue!!, offer.group!!,
            offer.interactionId!!, offer.treatment!!, offer.campaignID!!, offer.rank, "reject_pega_offer"), "reject_pega_offer")
        assertEquals(listOf("3055550101/DataBoost10/Clicked", "3055550101/DataBoost10/Rejected"), standIn.server.capturedOutcomes())
        val after = run(PegaWorkManager.enqueueGetPegaOffer(context, StandIn.JANE_MIN), "get_pega_offer")
        // After a click and a reject, DataBoost10 is gone and only PlanUpgrade is fetched.
        assertEquals(listOf("PlanUpgrade"), after.pegaOffers!!.map { it.name })
    }
}
