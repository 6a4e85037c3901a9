package com.selnonia.generic.myaccountcommonui.activity.deeplinks

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.selnonia.generic.myaccountcommonui.activity.activation.DeviceTypeActivity
import com.selnonia.generic.myaccountcommonui.activity.dashboard.HomeActivity
import com.selnonia.generic.myaccountcommonui.activity.login.LoginPopupActivity
import com.selnonia.generic.myaccountcommonui.activity.paymentmgt.PaymentFlowActivity
import com.selnonia.generic.myaccountcommonui.activity.rewards.RewardsWebViewActivity
import com.selnonia.generic.myaccountlibrary.StandIn
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues
import com.selnonia.generic.myaccountlibrary.restpojos.RedemptionRequestDataHolder
import com.selnonia.total.myaccount.AppStart
import com.selnonia.total.myaccount.RunningJobScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RunningJobScheduler::class])
class DeepLinkActivityTest {
    private val standIn = StandIn()
    private val compose = createEmptyComposeRule()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(standIn).around(compose)
    private val start by lazy { AppStart(standIn, compose) }

    /** Opens the link as a device does, and returns what DeepLinkActivity started. */
    private fun open(link: String): Intent {
        Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup()
        return start.next()!!
    }

    private val Intent.screen get() = component!!.className

    @Test
    fun linksOpenTheirScreensSignedInAndOut() {
        // Native dashboard, signed in: home loads Jane's account, which the links read.
        start.nativeHome()

        assertEquals(HomeActivity::class.java.name, open("myaccount://app/my-account/dashboard").screen)
        // Jane is not on auto pay: the link enrolls her.
        val autoPay = open("myaccount://app/my-account/manage-auto-refill")
        assertEquals(PaymentFlowActivity::class.java.name, autoPay.screen)
        val order = autoPay.getParcelableExtra<RedemptionRequestDataHolder>("DATA_HOLDER")!!
        assertEquals("PurchaseEnrollReUp", order.purchaseType)
        assertTrue(order.isEnrollInAutoRefillAction && order.enrollmentEligible)
        // An original-url naming a rewards page replaces the link's path.
        val savings = open("myaccount://app/x?original-url=https%3A%2F%2Frewards.example%2Fdiscounts%2Fsavings%3Fa%3D1")
        assertEquals(RewardsWebViewActivity::class.java.name, savings.screen)
        assertTrue(savings.getStringExtra("AUGEO_REDIRECT_URL")!!.endsWith("/discounts/savings"))
        // Jane is a rewards member (her account details say so): ways to earn opens in rewards.
        assertEquals(RewardsWebViewActivity::class.java.name, open("myaccount://app/earn/ways-to-earn").screen)

        // Server-driven dashboard: the link names the home screen's flow.
        start.nsaFlagArrives(true)
        val refill = open("myaccount://app/refill/pay-online")
        assertEquals(HomeActivity::class.java.name, refill.screen)
        assertEquals("refill", refill.getStringExtra(HomeActivity.NSA_DEEP_LINK_FLOW_NAME))

        // Signed out: activation as a guest; any other link asks for the password first.
        GlobalOauthValues.logoff()
        assertEquals(DeviceTypeActivity::class.java.name, open("myaccount://app/activation").screen)
        assertTrue(GlobalOauthValues.isGuestUser())
        start.nsaFlagArrives(false)
        val login = open("myaccount://app/my-account/dashboard")
        assertEquals(LoginPopupActivity::class.java.name, login.screen)
        assertTrue(login.getBooleanExtra("is_jump_to_password", false))
        // Signed in there, the link opens home.
        start.closeAll()
        start.signInOn(start.open(login))
        val again = start.awaitNext()
        Robolectric.buildActivity(DeepLinkActivity::class.java, again).setup()
        assertEquals(HomeActivity::class.java.name, start.next()!!.screen)
    }
}
