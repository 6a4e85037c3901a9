package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard

import com.selnonia.generic.myaccountlibrary.StandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RunningJobScheduler::class])
class DashboardViewModelTest {
    @get:Rule val standIn = StandIn()
    private val host by lazy { DashboardHost(standIn) }

    @Before
    fun signIn() = host.signIn()

    @After
    fun stop() = host.stop()

    @Test
    fun dashboardShowsTheLinesAndTheServersAmountDueAndRenewalDate() {
        val model = host.viewModel()
        model.performAccountDetailsRequest(false)
        host.waitFor("pay-now card") { model.payNow.value.balance.isNotEmpty() }

        // Jane's plans cost $40 + $50; her $12.50 balance pays toward it.
        assertEquals("$77.50", model.payNow.value.balance)
        // The active line renews in 12 days.
        val renewal = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 12) }.time
        assertEquals(SimpleDateFormat("MM/dd/yyyy", Locale.US).format(renewal), model.payNow.value.paymentDueDate)
        assertEquals(false, model.payNow.value.isPaymentOverDue)
        assertEquals(listOf(CardType.Active, CardType.PastDue), model.multipleMyPlans.value.map { it.cardType })
    }
}
