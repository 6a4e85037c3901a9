/*
 * Receives VIEW intents carrying a URI, both at creation and through onNewIntent, and turns the
 * URI into a path that is stored in a DeepLink object. A path can be replaced by one taken from
 * the "original-url" query parameter. Two rewards paths are handled first, then NSA routing when
 * that feature is on, and otherwise the legacy routing. NSA routing hands HomeActivity a flow
 * name. Legacy routing first requires login, then dispatches each path to the home, payment,
 * activation or rewards web view screens. The injected DashboardViewModel supplies the enrollment,
 * device and loyalty data that the payment and activation screens need.
 */
package com.selnonia.generic.myaccountcommonui.activity.deeplinks

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.browser.customtabs.CustomTabsIntent
import com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues
import com.selnonia.generic.myaccountcommonui.CommonUIUtilities
import com.selnonia.generic.myaccountcommonui.activity.activation.ActivationFastTrackActivity
import com.selnonia.generic.myaccountcommonui.activity.activation.DeviceTypeActivity
import com.selnonia.generic.myaccountcommonui.activity.dashboard.HomeActivity
import com.selnonia.generic.myaccountcommonui.activity.login.LoginPopupActivity
import com.selnonia.generic.myaccountcommonui.activity.miscmenus.RewardsEnrollLandingPageActivity
import com.selnonia.generic.myaccountcommonui.activity.paymentmgt.PaymentFlowActivity
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues
import com.selnonia.generic.myaccountlibrary.restpojos.ActivationRequestDataHolder
import com.selnonia.generic.myaccountlibrary.restpojos.LoyaltyRewardsInfo
import com.selnonia.generic.myaccountlibrary.restpojos.RedemptionRequestDataHolder
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.DashboardViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.util.Constants
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class DeepLinkActivity : Hilt_DeepLinkActivity() {

    @Inject
    lateinit var dashboardViewModel: DashboardViewModel
    /**
     * Holds the resolved action string. It is sent whole as the "deep_link" extra to HomeActivity,
     * and handleNSADeepLink reads it to pick a flow.
     */
    private val deepLink = DeepLink()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent) {
        val action = intent.action
        val data = intent.data
        // The query parameter overrides the URI path when it contains one of five fragments. They
        // are tested in order and the first match wins. For example, a value containing
        // "/earn/ways-to-earn" yields that path even if the URI path is "/x". A value containing
        // both "/home/dashboard" and "/home/redeem" yields "/home/dashboard".
        val deepLinkOriginalUrl = data?.getQueryParameter("original-url")
        // Intents that are not ACTION_VIEW, or that carry no URI, are ignored, and this method
        // then never calls finish.
        if (Intent.ACTION_VIEW == action && data != null) {
            val scheme = data.scheme
            val host = data.host
            var path = data.path
            if (!deepLinkOriginalUrl.isNullOrEmpty() && deepLinkOriginalUrl.contains("/home/dashboard")) {
                path = "/home/dashboard"
            } else if (!deepLinkOriginalUrl.isNullOrEmpty() && deepLinkOriginalUrl.contains("/discounts/savings")) {
                path = "/discounts/savings"
            } else if (!deepLinkOriginalUrl.isNullOrEmpty() && deepLinkOriginalUrl.contains("/earn/ways-to-earn")) {
                path = "/earn/ways-to-earn"
            } else if (!deepLinkOriginalUrl.isNullOrEmpty() && deepLinkOriginalUrl.contains("/home/redeem")) {
                path = "/home/redeem"
            } else if (!deepLinkOriginalUrl.isNullOrEmpty() && deepLinkOriginalUrl.contains("/profile/account")) {
                path = "/profile/account"
            }
            // A URI with no path makes path null, and toString() then gives the string "null".
            // That string matches no branch or route below.
            deepLink.action = path.toString()
            // The rewards links (total.myaccount://uaship/...) open enrolment, or the rewards web
            // view at their path. The NSA branch returns because handleNSADeepLink calls finish()
            // itself. The other branches finish below.
            if (path == "/enrollAugeoRewards") {
                startActivity(Intent(this, RewardsEnrollLandingPageActivity::class.java))
            } else if (path == "/augeoWebPath") {
                // A link without a "path" query parameter opens the rewards dashboard page.
                openRewardsWebView(data.getQueryParameter("path") ?: "/home/dashboard")
            } else if (GlobalLibraryValues.isNSAEnabled()) {
                // This test comes after the two rewards paths, so those paths are handled the same
                // way whether NSA is on or off.
                handleNSADeepLink()
                return
            } else {
                openDeepLink(path.toString())
            }
            finish()
        }
    }

    private fun handleNSADeepLink() {
        // A logged-out user following "/activation" is marked as a guest and sent to device type
        // selection with an empty ActivationRequestDataHolder. Every other case goes through the
        // flow-name mapping.
        if (!GlobalOauthValues.isLoggedIn() && deepLink.action == "/activation") {
            GlobalOauthValues.isGuestUser(true)
            val intent = Intent(this@DeepLinkActivity, DeviceTypeActivity::class.java)
            intent.putExtra("Calling_Activity", "Home_Activity")
            intent.putExtra("DATA_HOLDER", ActivationRequestDataHolder())
            startActivity(intent)
        } else {
            // Actions missing from this table, such as "/home/redeem", give null. Then no screen
            // is started and the activity only finishes.
            val flowName = when (deepLink.action) {
                "/my-account/manage-auto-refill" -> "autopay"
                "deep_link_ua_action_enroll" -> "autopay"
                "deep_link_augeo_action_free_plan_mixed" -> "refill"
                "deep_link_ua_action_augeo_web" -> "rewards"
                "/activation" -> "webactivation"
                "/refill/pay-online" -> "refill"
                "/myoffers" -> "myoffers"
                "deep_link_augeo_action_free_plan" -> "refill"
                "deep_link_augeo_action_free_add_on" -> "addons"
                "deep_link_ua_action_purchase_add_on" ->  "addons"
                else -> null
            }
            flowName?.let {
                val intent = Intent(this@DeepLinkActivity, HomeActivity::class.java)
                // With CLEAR_TOP and SINGLE_TOP, a HomeActivity already in the task is brought
                // forward and receives these extras as a new intent instead of being stacked
                // again.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                intent.putExtra("deep_link", deepLink)
                intent.putExtra("nsaDeepLinkFlowName", flowName)
                startActivity(intent)
            }
        }
        finish()
    }

    /**
     * Reached only for logged-in users. Paths not listed here start nothing, and handleIntent then
     * finishes the activity.
     */
    private fun handleDeepLink(data: String) {
        when (data) {
            "/my-account/dashboard" -> {
                openHomeScreen()
            }

            "/my-account/manage-auto-refill" -> {
                // The view model's enrollment state decides whether the payment flow manages an
                // existing auto-refill or enrolls a new one.
                if (dashboardViewModel.isEnrolledInAutoRenew())
                    openPaymentScreen(Constants.PaymentFlowType.ManageAutoPayFlow)
                else
                    openPaymentScreen(Constants.PaymentFlowType.EnrollInAutoPayFlow)
            }

            "/activation" -> {
                openActivationScreen()
            }

            "/refill/pay-online" -> {
                openHomeScreen()
            }

            "/myoffers" -> {
                openRewardsWebView("/myoffers")
            }

            "/discounts/savings" -> {
                openRewardsWebView("/discounts/savings")
            }

            "/earn/ways-to-earn" -> {
                // An enrolled user opens the rewards page. Otherwise the app's own enrollment
                // link, whose path handleIntent routes to RewardsEnrollLandingPageActivity, is
                // launched in a Custom Tab.
                if (GlobalLibraryValues.getLoyaltyRewardsEnrolledStatus())
                    openRewardsWebView("/earn/ways-to-earn")
                else
                augeoWebUrl("total.myaccount://uaship/enrollAugeoRewards")

            }

            "/home/redeem" -> {
                openRewardsWebView("/home/redeem")
            }

            "/profile/account" -> {
                openRewardsWebView("/profile/account")
            }

            "/home/dashboard" -> {
                openRewardsWebView("/home/dashboard")
            }

            "/login" -> {
                openHomeScreen()
            }
        }
    }

    /**
     * Exceptions from building or launching the Custom Tab are caught and dropped, so a failed
     * launch shows nothing to the user.
     */
    fun augeoWebUrl(url: String) {
        try {
            val customTabsIntent = CustomTabsIntent.Builder().build()
            customTabsIntent.launchUrl(this, Uri.parse(url))
        } catch (e: Exception) {
        }
    }

    private fun openHomeScreen() {
        val intent = Intent(this@DeepLinkActivity, HomeActivity::class.java)
        // NEW_TASK with CLEAR_TOP clears any screens above an existing HomeActivity. The DeepLink
        // extra tells HomeActivity which action to act on.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("deep_link", deepLink)
        startActivity(intent)
        finish()
    }

    private fun openPaymentScreen(paymentFlowType: Constants.PaymentFlowType) {
        // These defaults apply until the view model fills them in. availableRewards stays 0 when
        // getLoyaltyRewardsInfo() returns null.
        var planPrice = 0
        var isLoyaltyRewardsEnrolled: Boolean? = false
        var availableRewards = 0
        val groupDeviceListHolder = dashboardViewModel.getGroupDeviceList()
        val intent = Intent(this, PaymentFlowActivity::class.java)
        val data = RedemptionRequestDataHolder()
        when (paymentFlowType) {
            Constants.PaymentFlowType.RefillAndPurchaseFlow -> {
                data.purchaseType = "PurchaseReUpCC"
            }

            Constants.PaymentFlowType.EnrollInAutoPayFlow -> {
                data.setIsEnrollInAutoRefillAction(true)
                data.purchaseType = "PurchaseEnrollReUp"
            }

            Constants.PaymentFlowType.ManageAutoPayFlow -> {
                data.purchaseType = "PurchaseManageReUp"
            }

            Constants.PaymentFlowType.ChangePlanFlow -> {
                data.purchaseType = "PurchaseReUpCC"
            }
        }
        // The chosen purchase type is also copied as the original type. ChangePlanFlow and
        // RefillAndPurchaseFlow share "PurchaseReUpCC".
        data.purchaseTypeOriginal = data.purchaseType
        data.setIsMultiLineAccount(true)
        data.setIsMultiLinePurchase(true)
        data.sharedonMixedMultilineBrand = dashboardViewModel.accountContainsLegacySharedPlans()
        // first() requires the group/device list to hold at least one entry and throws
        // NoSuchElementException when it is empty.
        data.enrollmentEligible = groupDeviceListHolder.groupOrDeviceList.first().masterDevice.isEnrollmentEligibility
        data.billingAccountId = CommonUIGlobalValues.getMultiLineBillingAccountId()
        dashboardViewModel.getLoyaltyRewardsInfo()?.let { loyaltyRewardsInfo ->
            availableRewards =
                loyaltyRewardsInfo.availablePoints
        }
        planPrice = dashboardViewModel.totalPriceAfterDiscountInPoints
        isLoyaltyRewardsEnrolled = dashboardViewModel.isLoyaltyRewardsEnrolled
        intent.putExtra("available_rewards", availableRewards)
        intent.putExtra("plan_price", planPrice)
        intent.putExtra(
            "isLoyaltyRewardsEnrolled",
            isLoyaltyRewardsEnrolled
        )
        intent.putExtra("DATA_HOLDER", data)
        // The flow type is also stored globally by name, alongside the DATA_HOLDER extra.
        CommonUIGlobalValues.setPaymentFlowTypeInAppReimagination(paymentFlowType.name)
        intent.putExtra("PARENT_CLASS", this.javaClass.name)
        intent.putExtra("Calling_Activity", "Home_Activity")
        // Launched for a result with request code 819.
        startActivityForResult(intent, 819)
    }

    private fun openActivationScreen() {
        var lprModel: LoyaltyRewardsInfo? = null
        var isLoyaltyRewardsEnrolled = false
        // With web-view activation on, the user is made a guest and sent to device type selection.
        // Otherwise the fast-track activation screen opens with the loyalty data.
        if (GlobalLibraryValues.isWebViewActivationFeature()) {
            GlobalOauthValues.isGuestUser(true)
            val intent = Intent(this, DeviceTypeActivity::class.java)
            val data = ActivationRequestDataHolder()
            intent.putExtra("Calling_Activity", "Login_Activity")
            intent.putExtra("DATA_HOLDER", data)
            startActivity(intent)
        } else {
            lprModel = dashboardViewModel.getLoyaltyRewardsInfo()
            // Comparing with true turns a null enrollment value into false.
            isLoyaltyRewardsEnrolled = dashboardViewModel.isLoyaltyRewardsEnrolled == true
            val deviceAddIntent =
                Intent(applicationContext, ActivationFastTrackActivity::class.java)
            deviceAddIntent.putExtra("Calling_Activity", "AddDeviceActivity")
            // The enrollment flag is added only when loyalty info exists. With no loyalty info,
            // ActivationFastTrackActivity receives just the calling-activity extra.
            lprModel?.let {
                deviceAddIntent.putExtra(
                    "isLoyaltyRewardsEnrolled",
                    isLoyaltyRewardsEnrolled
                )
            }
            startActivity(deviceAddIntent)
        }
    }

    private fun openRewardsWebView(landingPage: String) {
        // CommonUIUtilities builds the single-sign-on rewards intent for the given landing page.
        startActivity(CommonUIUtilities.getAugeoIntentForSSO(this@DeepLinkActivity, landingPage))
    }

    private fun openDeepLink(data: String) {
        // Logged-out users get the login popup, opened at password entry; once signed in, the
        // link opens again.
        if (GlobalOauthValues.isLoggedIn()) {
            handleDeepLink(data)
        } else {
            val intent = Intent(applicationContext, LoginPopupActivity::class.java)
            intent.putExtra("is_jump_to_password", true)
            // The next action is an explicit VIEW intent back to this activity with the untouched
            // URI, original-url included, so the path is resolved again from scratch after login.
            intent.putExtra("Next_Action_Upon_Login", Intent(Intent.ACTION_VIEW, this.intent.data, this, DeepLinkActivity::class.java))
            startActivityForResult(intent, LOGIN_REQUEST_CODE)
        }
    }
}
