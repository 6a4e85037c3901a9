/*
 * Extension functions on HomeActivity that turn dashboard actions into screen launches. Most of
 * them build an Intent, add string-keyed extras and call startActivity. The purchase and payment
 * flows also build a RedemptionRequestDataHolder from dashboardViewModel (group device list,
 * selected device, loyalty state) and from the global billing account id, and pass it as
 * "DATA_HOLDER". Account-only actions first check GlobalOauthValues.isLoggedIn() and fall back to
 * fullScreenLogin(). Two of them set biometricSuccessRunnable before calling
 * showBiometricPrompt(). Web destinations open in WebViewActivity, an external ACTION_VIEW handler
 * or a Custom Tab.
 */
package com.selnonia.generic.myaccountcommonui.activity.dashboard

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import androidx.browser.customtabs.CustomTabsIntent
import com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues
import com.selnonia.generic.myaccountcommonui.CommonUIUtilities
import com.selnonia.generic.myaccountcommonui.R
import com.selnonia.generic.myaccountcommonui.activity.actionhistory.PaymentHistoryActivity
import com.selnonia.generic.myaccountcommonui.activity.actionhistory.PaymentHistoryV2Activity
import com.selnonia.generic.myaccountcommonui.activity.activation.DeviceTypeActivity
import com.selnonia.generic.myaccountcommonui.activity.activation.DeviceTypeLegacyActivity
import com.selnonia.generic.myaccountcommonui.activity.deeplinks.DeepLink
import com.selnonia.generic.myaccountcommonui.activity.miscmenus.TechnicalSupportActivity
import com.selnonia.generic.myaccountcommonui.activity.miscmenus.WebViewActivity
import com.selnonia.generic.myaccountcommonui.activity.notifications.NotificationHistoryActivity
import com.selnonia.generic.myaccountcommonui.activity.paymentmgt.ManagePaymentMethodActivity
import com.selnonia.generic.myaccountcommonui.activity.paymentmgt.PaymentFlowActivity
import com.selnonia.generic.myaccountcommonui.activity.rewards.startRewardsWebViewActivity
import com.selnonia.generic.myaccountcommonui.activity.rpe.MultiLineRedemptionFlowControl
import com.selnonia.generic.myaccountcommonui.activity.rpe.ReUpWithStashActivity
import com.selnonia.generic.myaccountcommonui.activity.rpe.RedemptionPinFlowControlActivity
import com.selnonia.generic.myaccountcommonui.activity.rpe.RedemptionPurchaseFlowControlActivity
import com.selnonia.generic.myaccountcommonui.activity.support.navigateToChatWithCustomerService
import com.selnonia.generic.myaccountcommonui.activity.support.navigateToCustomerFeedback
import com.selnonia.generic.myaccountcommonui.activity.support.navigateToEndUserLicenseAgreement
import com.selnonia.generic.myaccountcommonui.activity.support.navigateToWebsite
import com.selnonia.generic.myaccountcommonui.factory.ProfileSelector
import com.selnonia.generic.myaccountcommonui.ui.CustomSnackBar
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues
import com.selnonia.generic.myaccountlibrary.MyAccountFirebaseLogs
import com.selnonia.generic.myaccountlibrary.commonui.MultilineSharedUtilities
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues
import com.selnonia.generic.myaccountlibrary.restpojos.ActivationRequestDataHolder
import com.selnonia.generic.myaccountlibrary.restpojos.Device
import com.selnonia.generic.myaccountlibrary.restpojos.RedemptionRequestDataHolder
import com.selnonia.generic.myaccountlibrary.restpojos.RedemptionRequestOrderItem
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.util.Constants

/**
 * Starts the multi-line pay flow for every line on the account. The group device list must be
 * non-empty, because first() throws NoSuchElementException on an empty list. Enrollment
 * eligibility comes only from the first group's masterDevice.
 */
fun HomeActivity.navigateToPayNowFlow() {
    val groupOrDevice = dashboardViewModel.getGroupDeviceList()
    val order = RedemptionRequestDataHolder().apply {
        purchaseType = "PurchaseReUpCC"
        // This must run after purchaseType is assigned, because it copies whatever value
        // purchaseType holds at that moment.
        purchaseTypeOriginal = purchaseType
        setIsloyaltyRewardsEnrolled(this@navigateToPayNowFlow.isLoyaltyRewardsEnrolled)
        loyaltyRewardsInfo = this@navigateToPayNowFlow.getLprData()
        setIsMultiLineAccount(true)
        setIsMultiLinePurchase(true)
        // Fixed at false here, while navigateToPaymentFlowV2 asks the view model whether the
        // account has legacy shared plans.
        sharedonMixedMultilineBrand = false
        enrollmentEligible = groupOrDevice.groupOrDeviceList.first().masterDevice.isEnrollmentEligibility()
        billingAccountId = CommonUIGlobalValues.getMultiLineBillingAccountId()
    }
    val intent = Intent(this, MultiLineRedemptionFlowControl::class.java).apply {
        putExtra("DATA_HOLDER", order)
        // Flattens the groups in list order. For example, groups holding 2 and 3 devices give a
        // 5-entry ORDER_DEVICE_LIST, with the first group's devices first.
        val devices: MutableList<Device> = ArrayList()
        for (groupDevice in groupOrDevice.groupOrDeviceList) {
            devices.addAll(groupDevice.deviceList)
        }
        // The copy is needed because putParcelableArrayListExtra accepts only an ArrayList of
        // Parcelable elements.
        putParcelableArrayListExtra("ORDER_DEVICE_LIST", ArrayList(devices))
        putExtra("MULTILINE_FLOW_ACTION", "IS_PAY_ACCOUNT_SERVICES")
    }
    startActivity(intent)
}

/**
 * Launches PaymentFlowActivity for one of the PaymentFlowType cases, passing the order holder,
 * reward points, plan price and the caller's identity. The result returns to this activity's
 * onActivityResult under request code 819.
 */
fun HomeActivity.navigateToPaymentFlowV2(paymentFlowType: Constants.PaymentFlowType) {
    val groupOrDeviceList = dashboardViewModel.getGroupDeviceList()
    val intent = Intent(this, PaymentFlowActivity::class.java)
    val order = RedemptionRequestDataHolder().apply {
        // RefillAndPurchaseFlow and ChangePlanFlow both map to "PurchaseReUpCC". Only
        // EnrollInAutoPayFlow also sets the enroll-in-auto-refill flag.
        when (paymentFlowType) {
            Constants.PaymentFlowType.RefillAndPurchaseFlow -> {
                purchaseType = "PurchaseReUpCC"
            }
            Constants.PaymentFlowType.EnrollInAutoPayFlow -> {
                purchaseType = "PurchaseEnrollReUp"
                setIsEnrollInAutoRefillAction(true)
            }
            Constants.PaymentFlowType.ManageAutoPayFlow -> {
                purchaseType = "PurchaseManageReUp"
            }
            Constants.PaymentFlowType.ChangePlanFlow -> {
                purchaseType = "PurchaseReUpCC"
            }
        }
        // Copies the purchase type chosen by the when block, so it has to stay after that block.
        purchaseTypeOriginal = purchaseType
        setIsloyaltyRewardsEnrolled(this@navigateToPaymentFlowV2.isLoyaltyRewardsEnrolled)
        loyaltyRewardsInfo = this@navigateToPaymentFlowV2.getLprData()
        setIsMultiLineAccount(true)
        setIsMultiLinePurchase(true)
        sharedonMixedMultilineBrand = dashboardViewModel.accountContainsLegacySharedPlans()
        // Like the pay-now flow, this needs at least one group and reads eligibility from the
        // first group's master device.
        enrollmentEligible = groupOrDeviceList.groupOrDeviceList.first().masterDevice.isEnrollmentEligibility()
        billingAccountId = CommonUIGlobalValues.getMultiLineBillingAccountId()
    }
    intent.apply {
        // Sends 0 points when the view model has no loyalty rewards info.
        putExtra("available_rewards", dashboardViewModel.getLoyaltyRewardsInfo()?.availablePoints ?: 0)
        putExtra("plan_price", dashboardViewModel.totalPriceAfterDiscountInPoints)
        putExtra("isLoyaltyRewardsEnrolled", dashboardViewModel.isLoyaltyRewardsEnrolled)
        putExtra("DATA_HOLDER", order)
        // This is a global side effect, not an extra: the flow type's enum name is stored in
        // CommonUIGlobalValues before the activity starts.
        CommonUIGlobalValues.setPaymentFlowTypeInAppReimagination(paymentFlowType.name)
        putExtra("PARENT_CLASS", this@navigateToPaymentFlowV2.javaClass.name)
        putExtra("Calling_Activity", "Home_Activity")
    }
    // navigateToPaymentHistory uses the same request code 819, so a result handler sees the same
    // code for both launches.
    startActivityForResult(intent, 819)
}

/**
 * Opens the multi-line flow in auto-refill enrollment mode for every device on the account. It
 * sets no enrollmentEligible and never calls first(), so an empty group list gives an empty device
 * list instead of an exception.
 */
fun HomeActivity.navigateToEnrollInAutoRenewFlow() {
    val groupOrDeviceList = dashboardViewModel.getGroupDeviceList()
    val intent = Intent(this, MultiLineRedemptionFlowControl::class.java)
    val order = RedemptionRequestDataHolder().apply {
        purchaseType = "PurchaseEnrollReUp"
        purchaseTypeOriginal = purchaseType
        setIsMultiLineAccount(true)
        setIsMultiLinePurchase(true)
        sharedonMixedMultilineBrand = false
        setIsloyaltyRewardsEnrolled(this@navigateToEnrollInAutoRenewFlow.isLoyaltyRewardsEnrolled)
        loyaltyRewardsInfo = this@navigateToEnrollInAutoRenewFlow.getLprData()
        billingAccountId = CommonUIGlobalValues.getMultiLineBillingAccountId()
    }
    intent.putExtra("DATA_HOLDER", order)

    val orderDevices: MutableList<Device> = ArrayList()
    for (groupDevice in groupOrDeviceList.groupOrDeviceList) {
        orderDevices.addAll(groupDevice.deviceList)
    }
    intent.putParcelableArrayListExtra("ORDER_DEVICE_LIST", ArrayList(orderDevices))
    // This action string is what separates this launch from the pay-now launch. Both send the same
    // DATA_HOLDER and ORDER_DEVICE_LIST keys.
    intent.putExtra("MULTILINE_FLOW_ACTION", "Is_Enroll_In_Auto_Refill_Action")
    startActivity(intent)
}

/**
 * Three outcomes are possible: login screen when logged out, biometric gate when no RO/CCP token
 * is present and touch is enabled, otherwise a direct launch.
 */
fun HomeActivity.navigateToProfileFlow() {
    if (GlobalOauthValues.isLoggedIn()) {
        if (!GlobalOauthValues.isTokenROorCCPPresent() && CommonUIGlobalValues.getIsTouchEnable()) {
            // Open the profile only after the biometric prompt succeeds
            biometricSuccessRunnable = Runnable {
                initiateProfileIntent()
            }
            showBiometricPrompt()
        } else {
            initiateProfileIntent()
        }
    } else {
        fullScreenLogin()
    }
}

/**
 * ProfileSelector picks the profile activity class. The extras mark the launch as coming from the
 * footer and pass the full group device list.
 */
private fun HomeActivity.initiateProfileIntent() {
    val intent = ProfileSelector().CreateIntent(this)
    intent.putExtra("Calling_Activity", "ContactInfoProfileActivity")
    // Unlike the other launches, which pass a class name String, this passes the Class object
    // itself as a Serializable extra.
    intent.putExtra("PARENT_CLASS", HomeActivity::class.java)
    intent.putExtra("is_launched_form_footer", true)
    // The as cast throws ClassCastException if the group device list object is not Parcelable.
    intent.putExtra("groupordevice", dashboardViewModel.getGroupDeviceList() as Parcelable)
    startActivity(intent)
}

/**
 * Does nothing when no dashboard device is selected. The change-plan variant further down uses the
 * change-plan device instead.
 */
fun HomeActivity.navigateToViewBroadbandFactsFlow() {
    dashboardViewModel.selectedDashboardDevice.value?.let { viewBroadbandfactsflow(it) }
}

/**
 * Sends a one-item order for the selected dashboard device with purchase type "PurchaseReserve".
 * Logged-out users get the login screen.
 */
fun HomeActivity.navigateToManageReserveFlow() {
    if (GlobalOauthValues.isLoggedIn()) {
        val selectedDevice = dashboardViewModel.selectedDashboardDevice.value
        val intent = Intent(this@navigateToManageReserveFlow, ReUpWithStashActivity::class.java)
        val order = RedemptionRequestDataHolder()
        val items = ArrayList<RedemptionRequestOrderItem>()
        val requestOrderItem = RedemptionRequestOrderItem()
        intent.putExtra("PARENT_CLASS", javaClass.name)
        // The selected device may be null here. No check is made, so the order item can carry a
        // null device.
        requestOrderItem.device = selectedDevice
        items.add(requestOrderItem)
        order.orderItems = items
        order.purchaseType = "PurchaseReserve"
        order.setIsloyaltyRewardsEnrolled(isLoyaltyRewardsEnrolled)
        intent.putExtra("DATA_HOLDER", order)
        startActivity(intent)
    } else {
        fullScreenLogin()
    }
}

/**
 * The default argument is a fresh DeepLink, but callers may pass null. Either way the device
 * lookup below falls back to the selected device.
 */
fun HomeActivity.navigateToBuyAddOnFlow(deepLink: DeepLink? = DeepLink()) {
    // Device choice: a null deepLink or a null or empty deviceId uses the selected dashboard
    // device. Any other id is looked up among the account's lines, and if no device is found
    // nothing is launched.
    deepLink?.deviceId.let {
        val selectedDevice = if (it.isNullOrEmpty()) {
            dashboardViewModel.selectedDashboardDevice.value
        } else {
            dashboardViewModel.getMultilineDeviceByDeviceId(it)
        }
        selectedDevice?.let { device ->
            val items = ArrayList<RedemptionRequestOrderItem>()
            val requestOrderItem = RedemptionRequestOrderItem()
            val intent = Intent(this, RedemptionPurchaseFlowControlActivity::class.java)
            intent.putExtra("PARENT_CLASS", javaClass.name)
            intent.putExtra("Calling_Activity", "Home_Activity")
            intent.putExtra(
                "Nickname", CommonUIUtilities.getNickname(device, device.isInGroup)
            )
            val order = RedemptionRequestDataHolder().apply {
                // Treated as multi-line when either the global flag or the view model's plan check
                // says so.
                setIsMultiLineAccount(CommonUIGlobalValues.isMultiLine() || dashboardViewModel.accountContainsMultilinePlans())
                billingAccountId = CommonUIGlobalValues.getMultiLineBillingAccountId()
                sharedonMixedMultilineBrand = dashboardViewModel.accountContainsLegacySharedPlans()
                purchaseType = "PurchaseReUpCC"
                purchaseTypeOriginal = "PurchaseReUpCC"
                requestOrderItem.device = device
                items.add(requestOrderItem)
                loyaltyRewardsInfo = dashboardViewModel.getLoyaltyRewardsInfo()
                // The enrolled flag is set only when the view model has a value. Otherwise the
                // holder keeps its default.
                dashboardViewModel.isLoyaltyRewardsEnrolled?.let { enrolled ->
                    setIsloyaltyRewardsEnrolled(enrolled)
                }
                orderItems = items
                setGroupPlanOnly(false)
                isAddOnPlansOnly = true
            }
            intent.putExtra("DATA_HOLDER", order)
            // Repeats the holder's add-on-only flag as a separate extra, so it can be read without
            // unparcelling the holder.
            intent.putExtra("IS_ADD_ON_PLAN_ONLY_PURCHASE", order.isAddOnPlansOnly)
            // Entry point value 1 is also sent by navigateToRenewWithPlanPinFlow.
            intent.putExtra("REDEMPTION_FLOW_ENTRY_POINT", 1)
            intent.putExtra(
                "deep_link",
                deepLink as Parcelable?
            )
            startActivity(intent)
        }
    }
}

/**
 * Opens the manage URL in whatever app handles ACTION_VIEW. It is skipped when the configured link
 * is empty.
 */
fun HomeActivity.navigateToReActivateNowFlow() {
    val augeoURL = CommonUIGlobalValues.getTotalWirelessMyAccountManageUrlLink()
    if (augeoURL.length > 0) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(augeoURL)
        startActivity(intent)
    }
}

/**
 * The flag defaults to false. It is passed unchanged, so the modal can tell whether the user may
 * leave the redirect flow.
 */
fun HomeActivity.navigateToLegacyRedirectModalFlow(allowToExitLegacyRedirectFlow: Boolean = false) {
    val intent = Intent(this, LegacyRedirectActivity::class.java)
    intent.putExtra("ALLOW_TO_EXIT_LEGACY_REDIRECT_FLOW", allowToExitLegacyRedirectFlow)
    startActivity(intent)
}

/**
 * Starts the PIN-card redemption for the selected device and does nothing when none is selected.
 * The deep link travels under a different key than in the add-on flow.
 */
fun HomeActivity.navigateToRenewWithPlanPinFlow(deepLink: DeepLink = DeepLink()) {
    val selectedDevice = dashboardViewModel.selectedDashboardDevice.value
    selectedDevice?.let { device ->
        val order = RedemptionRequestDataHolder()
        val intent = Intent(this, RedemptionPinFlowControlActivity::class.java)
        // The default DeepLink() is sent when no deep link is given, so this extra is never null
        // unless a caller passes null explicitly.
        intent.putExtra("deep_link_ua_action_add_airtime", deepLink as Parcelable?)
        intent.putExtra("PARENT_CLASS", javaClass.name)
        intent.putExtra("Calling_Activity", "Home_Activity")
        intent.putExtra("REDEMPTION_FLOW_ENTRY_POINT", 1)
        val requestOrderItem = RedemptionRequestOrderItem()
        order.setIsMultiLineAccount(
            CommonUIGlobalValues.isMultiLine() || dashboardViewModel.accountContainsMultilinePlans()
        )

        order.sharedonMixedMultilineBrand = dashboardViewModel.accountContainsLegacySharedPlans()
        order.billingAccountId = CommonUIGlobalValues.getMultiLineBillingAccountId()
        requestOrderItem.device = device
        val orderItems = ArrayList<RedemptionRequestOrderItem>()
        orderItems.add(requestOrderItem)
        order.orderItems = orderItems
        // Unlike the other purchase orders, this one leaves purchaseTypeOriginal unset.
        order.purchaseType = "PurchasePinCard"
        order.setIsloyaltyRewardsEnrolled(isLoyaltyRewardsEnrolled)
        intent.putExtra("DATA_HOLDER", order)
        startActivity(intent)
    }
}

/**
 * Opens the phone catalogue in the in-app web view. It is skipped when the website link is empty.
 */
fun HomeActivity.navigateToUpgradePhoneFlow() {
    val totalWirelessWebURL = CommonUIGlobalValues.getWebsiteLink()
    if (totalWirelessWebURL.length > 0) {
        val intent = Intent(this@navigateToUpgradePhoneFlow, WebViewActivity::class.java)
        val selectedDevice = dashboardViewModel.selectedDashboardDevice.value
        intent.putExtra(
            "web view url",
            totalWirelessWebURL + "/all-phones?utm_source=myacct&utm_medium=app&utm_campaign=UpgradePhone&phoneNumber=" + selectedDevice?.deviceMin.orEmpty()
        )
        intent.putExtra("Title", resources.getString(R.string.upgrade_device))
        intent.putExtra("WEBVIEW_ACTIONBAR", true)
        startActivity(intent)
    }
}

fun HomeActivity.navigateToPaymentHistory() {
    if (GlobalOauthValues.isLoggedIn()) {
        // Four brand values get PaymentHistoryV2Activity. Every other brand gets the older
        // PaymentHistoryActivity. getBrand() is read once per comparison.
        val intent: Intent = if (GlobalLibraryValues.getBrand() == "SELNONIA" ||
            GlobalLibraryValues.getBrand() == "TOTAL_WIRELESS" ||
            GlobalLibraryValues.getBrand() == "NET10" ||
            GlobalLibraryValues.getBrand() == "STRAIGHT_TALK"
        ) {
            Intent(this@navigateToPaymentHistory, PaymentHistoryV2Activity::class.java)
        } else {
            Intent(this@navigateToPaymentHistory, PaymentHistoryActivity::class.java)
        }
        intent.putExtra("Calling_Activity", "PaymentHistoryActivity")
        intent.putExtra("PARENT_CLASS", javaClass.name)
        startActivityForResult(intent, 819)
    } else {
        fullScreenLogin()
    }
}

/**
 * Same broadband facts screen as above, but for the device chosen in the change-plan flow. Nothing
 * happens when there is none.
 */
fun HomeActivity.navigateToViewBroadbandFactsFlowChangePlan() {
    dashboardViewModel.getSelectedChangePlanDevice()?.let { viewBroadbandfactsflow(it) }
}

fun HomeActivity.navigateToMoreActionsFlow() {
    // There is no empty check here. With an empty website link the web view receives only the
    // resource path.
    val webViewLink = CommonUIGlobalValues.getWebsiteLink() + resources.getString(R.string.my_account_information)
    val intent = Intent(this, WebViewActivity::class.java)
    intent.putExtra("web view url", webViewLink)
    intent.putExtra("Title", resources.getString(R.string.more_action_title))
    intent.putExtra("WEBVIEW_ACTIONBAR", true)
    startActivity(intent)
}

/**
 * Shows the store locator URL with the profile entry hidden and the Chrome client option on. No
 * check is made that the URL is non-empty.
 */
fun HomeActivity.navigateToStoreLocatorWeb() {
    val intent = Intent(this, WebViewActivity::class.java)
    intent.putExtra("web view url", CommonUIGlobalValues.getStoreLocatorWebUrl())
    intent.putExtra("WEBVIEW_ACTIONBAR", true)
    intent.putExtra("SHOULD_USE_CHROME_CLIENT", true)
    intent.putExtra("HIDEPROFILE", true)
    intent.putExtra("Title", resources.getString(R.string.menu_storeloc))
    startActivity(intent)
}

fun HomeActivity.navigateToAccountDashboard() {
    // Builds the dashboard URL the same way as navigateToMoreActionsFlow, by appending a string
    // resource to the website link.
    val webViewLink = CommonUIGlobalValues.getWebsiteLink() + resources.getString(R.string.my_account_dashboard)
    val intent = Intent(this, WebViewActivity::class.java)
    intent.putExtra("web view url", webViewLink)
    intent.putExtra("WEBVIEW_ACTIONBAR", true)
    intent.putExtra("SHOULD_USE_CHROME_CLIENT", true)
    startActivity(intent)
}

fun HomeActivity.navigateToUpgradeDeviceFlow() {
    val upgradeDeviceUrl = GlobalLibraryValues.getUpgradeDeviceUrl()
    // Returns without launching anything when no upgrade URL is configured.
    if (upgradeDeviceUrl.isNullOrEmpty()) {
        return
    }
    val intent = Intent(this, WebViewActivity::class.java)
    intent.putExtra("PARENT_CLASS", javaClass.name)
    intent.putExtra("Title", resources.getString(R.string.upgrade_device))
    intent.putExtra("web view url", upgradeDeviceUrl)
    intent.putExtra("WEBVIEW_ACTIONBAR", true)
    startActivity(intent)
}

fun HomeActivity.navigateToMessageCenter() {
    // The event is logged before the launch, with the three detail arguments left empty.
    MyAccountFirebaseLogs.setEventLogs("Viewed_Message_Center", "", "", "")
    val intent = Intent(this, NotificationHistoryActivity::class.java)
    intent.putExtra("PARENT_CLASS", javaClass.name)
    startActivity(intent)
}

/**
 * Runs a one-shot rewards redirect requested through the "isRedirectToTotalRewards" app-wide
 * preference. Despite the name, it returns nothing.
 */
fun HomeActivity.isRedirectToTotalRewards() {
    val prefs = getSharedPreferences("APPWIDEPREFS", Context.MODE_PRIVATE)
    if (prefs.getBoolean("isRedirectToTotalRewards", false)) {
        val editor = prefs.edit()
        // The flag is cleared before any action is taken. The redirect therefore runs at most once
        // per request, even if no destination is reached below.
        editor.putBoolean("isRedirectToTotalRewards", false)
        editor.apply()

        // Enrollment is read from the cached account details response here, not from the
        // activity's isLoyaltyRewardsEnrolled property used by navigateToRewardsSection.
        val isLoyaltyRewardsEnrolled =
            accountDetailsResponse?.response != null && accountDetailsResponse?.response?.isLoyaltyRewardsEnrolled == true
        if (isLoyaltyRewardsEnrolled) {
            if (GlobalLibraryValues.isFeatureAugeoSSOEnabled()) {
                // Both tokens must be valid. If either fails, the preference is already cleared
                // and nothing opens.
                if (GlobalOauthValues.isTokenValidROorCCP() && GlobalOauthValues.isTokenValidWebAuthRO()) {
                    startRewardsWebViewActivity()
                }
            } else {
                performRewardTokenRetrieval("/home/dashboard")
            }
        } else {
            // Users who are not enrolled get the enrollment link in a Custom Tab rather than the
            // in-app web view.
            AugeoWebUrl(this, "total.myaccount://uaship/enrollAugeoRewards")
        }
    }
}

fun HomeActivity.navigateToPrivacyChoices() {
    val url = CommonUIGlobalValues.getPrivacyChoicesUrl()
    // A null or empty URL silently skips the launch.
    if (url.isNullOrEmpty()) {
        return
    }
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

/**
 * The thin wrappers here and below give the dashboard a navigateTo name while the work stays in
 * the support-package extensions.
 */
fun HomeActivity.navigateToEULA() {
    navigateToEndUserLicenseAgreement()
}

/**
 * Opens the URL in a Custom Tab built with default settings, using the given context.
 */
private fun AugeoWebUrl(context: Context, url: String) {
    val intent = CustomTabsIntent.Builder().build()
    intent.launchUrl(context, Uri.parse(url))
}

fun HomeActivity.navigateToChatSupport() {
    navigateToChatWithCustomerService()
}

fun HomeActivity.navigateToFeedBack() {
    navigateToCustomerFeedback()
}

fun HomeActivity.navigateToTotalWirelessHome() {
    navigateToWebsite()
}

/**
 * Opens the older support screen. It reports "Login_Activity" as the caller even though
 * HomeActivity is the parent class.
 */
fun HomeActivity.navigateToLegacySupportAndMoreScreen() {
    val intent = Intent(this, TechnicalSupportActivity::class.java)
    intent.putExtra("PARENT_CLASS", HomeActivity::class.java.name)
    intent.putExtra("Calling_Activity", "Login_Activity")
    startActivity(intent)
}

fun HomeActivity.navigateToLegacyLineLock() {
    // Compares the runtime class name of this activity with two fully qualified login popup names.
    val isLoginPopup =
        this.javaClass.name == "com.selnonia.generic.myaccountcommonui.activity.login.LoginPopupActivity" || this.javaClass.name == "com.selnonia.generic.myaccountcommonui.activity.login.LoginPopupLegacyActivity"
    if (GlobalOauthValues.isLoggedIn()) {
        val lineLockIntent = Intent(this, LineLockDashboardActivity::class.java)
        startActivity(lineLockIntent)
    } else if (isLoginPopup) {
        CustomSnackBar.setSnackBar(
            this,
            this.getString(R.string.not_validated_device_msg),
            true
        )
    } else {
        fullScreenLogin()
    }
}

fun HomeActivity.navigateToActivateDevice() {
    // The web-view activation feature flag chooses the device type screen. Both screens get an
    // empty activation holder.
    val deviceTypeIntent = if (GlobalLibraryValues.isWebViewActivationFeature()) {
        Intent(this, DeviceTypeActivity::class.java)
    } else {
        Intent(this, DeviceTypeLegacyActivity::class.java)
    }
    deviceTypeIntent.putExtra("Calling_Activity", "Login_Activity")
    deviceTypeIntent.putExtra("DATA_HOLDER", ActivationRequestDataHolder())
    startActivity(deviceTypeIntent)
}

/**
 * Same login and biometric gating as navigateToProfileFlow. Once past it, enrolled users go to the
 * rewards site (SSO intent or token retrieval) and others go to the enrollment landing page.
 */
fun HomeActivity.navigateToRewardsSection() {
    if (GlobalOauthValues.isLoggedIn()) {
        if (!GlobalOauthValues.isTokenROorCCPPresent() && CommonUIGlobalValues.getIsTouchEnable()) {
            // Open rewards only after the biometric prompt succeeds
            biometricSuccessRunnable = Runnable {
                // The runnable reads isLoyaltyRewardsEnrolled when it runs after the prompt, not
                // when the prompt is shown.
                if (isLoyaltyRewardsEnrolled) {
                    if (GlobalLibraryValues.isFeatureAugeoSSOEnabled()) {
                        val intent: Intent =
                            CommonUIUtilities.getAugeoIntentForSSO(this@navigateToRewardsSection, null)
                        startActivity(intent)
                    } else {
                        this@navigateToRewardsSection.performRewardTokenRetrieval("/home/dashboard")
                    }
                } else {
                    this@navigateToRewardsSection.navigateToRewardsEnrollLandingPage()
                }
            }
            showBiometricPrompt()
        } else {
            if (isLoyaltyRewardsEnrolled) {
                if (GlobalLibraryValues.isFeatureAugeoSSOEnabled()) {
                    val intent: Intent =
                        CommonUIUtilities.getAugeoIntentForSSO(this@navigateToRewardsSection, null)
                    startActivity(intent)
                } else {
                    performRewardTokenRetrieval("/home/dashboard")
                }
            } else {
                navigateToRewardsEnrollLandingPage()
            }
        }
    } else {
        fullScreenLogin()
    }
}

/**
 * Opens payment method management. For multi-line accounts, it adds the first device's payment
 * source id when that device has auto-refill on.
 */
fun HomeActivity.navigateToLegacyManagePayment() {
    if (GlobalOauthValues.isLoggedIn()) {
        val manageACH = Intent(this, ManagePaymentMethodActivity::class.java)
        manageACH.putExtra("Calling_Activity", "Credit CardList")
        manageACH.putExtra("PARENT_CLASS", javaClass.name)
        try {
            // Single-line accounts without a multi-line group list take the empty branch, so no
            // PAYMENT_SOURCE_ID is sent.
            if ((!CommonUIGlobalValues.isMultiLine() && !MultilineSharedUtilities.isMultilineGroupDeviceList(
                    HomeActivity.groupDeviceListComplete!!.getGroupOrDeviceList()
                ))
            ) {
            } else {
                // Multi-line accounts read from the shared-or-other list. Otherwise the
                // multiline-only list is used. In both cases only the first device of the first
                // group is checked.
                if (CommonUIGlobalValues.isMultiLine()) {
                    if (HomeActivity.groupDeviceListSharedOrOther!!.getGroupOrDeviceList()
                            .get(0).getDeviceList().get(0).autoRefill
                    ) {
                        manageACH.putExtra(
                            "PAYMENT_SOURCE_ID",
                            HomeActivity.groupDeviceListSharedOrOther!!.getGroupOrDeviceList()
                                .get(0).getDeviceList().get(0)
                                .getAccountDetailsDevicePaymentSourceId()
                        )
                    }
                } else {
                    if (HomeActivity.groupDeviceListMultilineOnly!!.getGroupOrDeviceList()
                            .get(0).getDeviceList().get(0).autoRefill
                    ) {
                        manageACH.putExtra(
                            "PAYMENT_SOURCE_ID",
                            HomeActivity.groupDeviceListMultilineOnly!!.getGroupOrDeviceList()
                                .get(0).getDeviceList().get(0)
                                .getAccountDetailsDevicePaymentSourceId()
                        )
                    }
                }
            }
        } catch (e: Exception) {
        }
        startActivity(manageACH)
    } else {
        fullScreenLogin()
    }
}
/**
 * Relaunches HomeActivity with CLEAR_TOP and NEW_TASK, then finishes this instance so only the new
 * one stays.
 */
fun HomeActivity.restartActivity(){
    val intent = Intent(this, HomeActivity::class.java)
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
    finish()
}
/**
 * Opens the plan extras URL externally. It does nothing when the URL is null or empty.
 */
fun HomeActivity.buyPlanExtras() {
    val buyPlanExtrasUrl = GlobalLibraryValues.getBuyPlanExtrasUrl()
    if (buyPlanExtrasUrl.isNullOrEmpty()) {
        return
    }
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(buyPlanExtrasUrl)))
}
