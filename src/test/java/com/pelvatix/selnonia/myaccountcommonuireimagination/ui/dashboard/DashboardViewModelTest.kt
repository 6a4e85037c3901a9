package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard

import com.selnonia.generic.myaccountlibrary.StandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RunningJobScheduler::class])
class DashboardViewModelTest {
    @get:Rule val standIn = StandIn()
    private val host by lazy { DashboardHost(standIn) }

    @After
    fun stop() = host.stop()

    private fun loaded(): DashboardViewModel {
        val model = host.viewModel()
        model.performAccountDetailsRequest(false)
        host.waitFor("pay-now card") { model.payNow.value.balance.isNotEmpty() }
        return model
    }

    @Test
    fun aLineThatIsNotActiveRaisesTheDeviceStatusBanner() {
        host.signIn()
        val jane = loaded()
        assertEquals(listOf(CardType.Active, CardType.PastDue), jane.multipleMyPlans.value.map { it.cardType })
        assertTrue(jane.showDeviceStatusSnackBar.value)
        assertTrue(jane.showDeviceStatusErrorSnackBar())
        assertTrue(jane.hasMixedMultiLine())
        assertFalse(jane.hasMixedDeviceStatus())
    }

    @Test
    fun autoPayAccountWithActiveLinesHasNoBannerAndRenewsByAutoPay() {
        host.signIn(DashboardAppTest.SAM, DashboardAppTest.SAM_PASSWORD, DashboardAppTest.SAM_ID)
        val sam = loaded()
        assertFalse(sam.showDeviceStatusSnackBar.value)
        assertFalse(sam.showDeviceStatusErrorSnackBar())
        assertEquals(PayNowType.AutoRenew, sam.payNow.value.payNowType)
        assertEquals("$25.00", sam.payNow.value.totalAmountWithDiscountAndTax)
    }
}
