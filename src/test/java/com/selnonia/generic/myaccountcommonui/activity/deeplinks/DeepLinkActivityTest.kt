package com.selnonia.generic.myaccountcommonui.activity.deeplinks

import android.content.Intent
import android.net.Uri
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.DashboardHost
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.DashboardViewModel
import com.selnonia.generic.myaccountcommonui.activity.activation.DeviceTypeActivity
import com.selnonia.generic.myaccountcommonui.activity.dashboard.HomeActivity
import com.selnonia.generic.myaccountcommonui.activity.login.LoginGraph
import com.selnonia.generic.myaccountcommonui.activity.login.LoginPopupActivity
import com.selnonia.generic.myaccountcommonui.activity.paymentmgt.PaymentFlowActivity
import com.selnonia.generic.myaccountcommonui.activity.rewards.RewardsWebViewActivity
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues
import com.selnonia.generic.myaccountlibrary.StandIn
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues
import com.selnonia.generic.myaccountlibrary.restpojos.RedemptionRequestDataHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeepLinkActivityTest {
    @get:Rule val standIn = StandIn()
    private val host by lazy { DashboardHost(standIn) }
    private val graph by lazy { LoginGraph(standIn) }

    @After
    fun stop() = host.stop()

    /** Opens the link and returns what DeepLinkActivity started. */
    private fun open(link: String, model: DashboardViewModel): Intent {
        graph.build(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))) {
            DeepLinkActivity_MembersInjector.injectDashboardViewModel(it, model)
        }.setup()
        return graph.nextStarted()!!
    }

    private val Intent.screen get() = component!!.className

    @Test
    fun linksOpenTheirScreensSignedInAndOut() {
        host.signIn()
        val model = host.viewModel().apply { performAccountDetailsRequest(false) }
        host.waitFor("Jane's lines") { model.getGroupDeviceList().groupOrDeviceList.isNotEmpty() }

        // Native dashboard, signed in.
        GlobalLibraryValues.setNSAEnabled(false)
        assertEquals(HomeActivity::class.java.name, open("myaccount://app/my-account/dashboard", model).screen)
        // Jane is not on auto pay: the link enrolls her.
        val autoPay = open("myaccount://app/my-account/manage-auto-refill", model)
        assertEquals(PaymentFlowActivity::class.java.name, autoPay.screen)
        val order = autoPay.getParcelableExtra<RedemptionRequestDataHolder>("DATA_HOLDER")!!
        assertEquals("PurchaseEnrollReUp", order.purchaseType)
        assertTrue(order.isEnrollInAutoRefillAction && order.enrollmentEligible)
        // An original-url naming a rewards page replaces the link's path.
        val savings = open("myaccount://app/x?original-url=https%3A%2F%2Frewards.example%2Fdiscounts%2Fsavings%3Fa%3D1", model)
        assertEquals(RewardsWebViewActivity::class.java.name, savings.screen)
        assertTrue(savings.getStringExtra("AUGEO_REDIRECT_URL")!!.endsWith("/discounts/savings"))

        // Server-driven dashboard: the link names the home screen's flow.
        GlobalLibraryValues.setNSAEnabled(true)
        val refill = open("myaccount://app/refill/pay-online", model)
        assertEquals(HomeActivity::class.java.name, refill.screen)
        assertEquals("refill", refill.getStringExtra(HomeActivity.NSA_DEEP_LINK_FLOW_NAME))

        // Signed out: activation as a guest; any other link asks for the password first.
        GlobalOauthValues.logoff()
        assertEquals(DeviceTypeActivity::class.java.name, open("myaccount://app/activation", model).screen)
        assertTrue(GlobalOauthValues.isGuestUser())
        GlobalLibraryValues.setNSAEnabled(false)
        val login = open("myaccount://app/my-account/dashboard", model)
        assertEquals(LoginPopupActivity::class.java.name, login.screen)
        assertTrue(login.getBooleanExtra("is_jump_to_password", false))
    }
}
