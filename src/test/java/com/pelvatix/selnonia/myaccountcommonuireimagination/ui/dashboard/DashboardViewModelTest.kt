package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.selnonia.generic.myaccountlibrary.StandIn
import com.selnonia.total.myaccount.AppStart
import com.selnonia.total.myaccount.RunningJobScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RunningJobScheduler::class])
class DashboardViewModelTest {
    private val standIn = StandIn()
    private val compose = createEmptyComposeRule()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(standIn).around(compose)
    private val host by lazy { AppStart(standIn, compose) }

    /** The view model of the native dashboard that home opens for the customer, once loaded. */
    private fun loaded(email: String = StandIn.JANE, password: String = StandIn.JANE_PASSWORD) =
        host.nativeHome(email, password).dashboardViewModel

    @Test
    fun aLineThatIsNotActiveRaisesTheDeviceStatusBanner() {
        val jane = loaded()
        // One active and one past-due line: the device status banner shows and the account counts
        // as mixed multi-line, while hasMixedDeviceStatus stays false.
        assertEquals(listOf(CardType.Active, CardType.PastDue), jane.multipleMyPlans.value.map { it.cardType })
        assertTrue(jane.showDeviceStatusSnackBar.value)
        assertTrue(jane.showDeviceStatusErrorSnackBar())
        assertTrue(jane.hasMixedMultiLine())
        assertFalse(jane.hasMixedDeviceStatus())
    }

    @Test
    fun autoPayAccountWithActiveLinesHasNoBannerAndRenewsByAutoPay() {
        standIn.server.account(DashboardAppTest.SAM_ID).addProperty("emailVerified", true)
        val sam = loaded(DashboardAppTest.SAM, DashboardAppTest.SAM_PASSWORD)
        assertFalse(sam.showDeviceStatusSnackBar.value)
        assertFalse(sam.showDeviceStatusErrorSnackBar())
        // On auto pay the pay-now card takes the AutoRenew type and a $25.00 total instead of an
        // amount due.
        assertEquals(PayNowType.AutoRenew, sam.payNow.value.payNowType)
        assertEquals("$25.00", sam.payNow.value.totalAmountWithDiscountAndTax)
    }
}
