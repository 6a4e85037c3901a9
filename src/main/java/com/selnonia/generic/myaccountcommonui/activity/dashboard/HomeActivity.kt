/*
 * Drives the signed-in home screen. onCreate sends a user who is not signed in to the login screen
 * for a result and stops there. Otherwise it picks the NSA or the legacy Compose app once, draws
 * it, and subscribes to the route and web events that both dashboard view models and the support
 * view model emit; navigateTo and the observers turn these into activities. Deep-link flow names
 * arrive as an extra, at start or through onNewIntent, and either run at once or wait on the view
 * model until the server-driven pages are loaded. The companion's device lists are process-wide
 * state that the legacy screens share.
 */
package com.selnonia.generic.myaccountcommonui.activity.dashboard

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.DialogFragment
import com.google.gson.JsonObject
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.NavigationState
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.GeneralNavigator
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.BUY_PLAN_EXTRAS_RRL
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.CHANGE_PLAN_PAYMENT_ROUTE
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.GenericViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.LEGACY_ACTIVATE_DEVICE
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.LEGACY_ADD_DEVICE
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.LEGACY_BUY_ADD_ON_FLOW
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.LEGACY_CHAT_SUPPORT
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.LEGACY_ENROLL_IN_AUTO_RENEW
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.LEGACY_EULA
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.LEGACY_FEEDBACK
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.LEGACY_FORCE_REDIRECT_MODAL_FLOW
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.LEGACY_LINE_LOCK_SCREEN
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.LEGACY_MANAGE_PAYMENT
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.LEGACY_MANAGE_RESERVE_FLOW
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.LEGACY_MESSAGE_CENTER
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.LEGACY_MORE_ACTIONS_FLOW
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.LEGACY_PAYMENT_HISTORY_FLOW
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.LEGACY_PAY_NOW_ROUTE
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.LEGACY_PRIVACY_CHOICES
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.LEGACY_PROFILE_ROUTE
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.LEGACY_REACTIVATE_NOW
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.LEGACY_REDIRECT_MODAL_FLOW
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.LEGACY_RENEW_WITH_PLAN_PIN_FLOW
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.LEGACY_STORE_LOCATOR
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.LEGACY_SUPPORT_MORE_SCREEN
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.LEGACY_TOTAL_REWARDS
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.LEGACY_UPGRADE_PHONE_FLOW
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.LEGACY_VIEW_FCC_BBFACTS
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.LEGACY_VIEW_FCC_BBFACTS_CHANGEPLAN
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.LOGOFF_USER
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.MANAGE_AUTO_PAY_ROUTE
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.NSAReImaginationApp
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.NSA_WEB_VIEW_FLOW_EXTRA_KEY
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.NSA_WEB_VIEW_FLOW_NAME_KEY
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.NSA_WEB_VIEW_FLOW_TITLE_KEY
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.NSA_WEB_VIEW_FLOW_URL_KEY
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.RESTART_ACTIVITY
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.ReImaginationApp
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.TOTALWIRELESS_HOME
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.UPGRADE_DEVICE_FLOW
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.util.Constants
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.bottomnavbar.SupportViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.DashboardViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.NSADashboardViewModel
import com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues
import com.selnonia.generic.myaccountcommonui.R
import com.selnonia.generic.myaccountcommonui.activity.GenericWebViewActivity
import com.selnonia.generic.myaccountcommonui.activity.support.navigateToSupportRoute
import com.selnonia.generic.myaccountcommonui.activity.miscmenus.RewardsEnrollLandingPageActivity
import com.selnonia.generic.myaccountcommonui.activity.miscmenus.WebViewActivity
import com.selnonia.generic.myaccountcommonui.activity.rewards.startRewardsWebViewActivity
import com.selnonia.generic.myaccountcommonui.activity.welcome.WelcomePreferenceManager
import com.selnonia.generic.myaccountcommonui.ui.RedirectDialogFragment
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues
import com.selnonia.generic.myaccountlibrary.commonui.GroupDeviceList
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues
import com.selnonia.generic.myaccountlibrary.restpojos.Device
import com.selnonia.generic.myaccountlibrary.restpojos.LoyaltyRewardsInfo
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseAccountDetails
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Home: the signed-in user's dashboard. The server-driven tabs (home, my lines, support, more) are
 * drawn by NSAReImaginationApp; this activity starts their loading and carries out the navigation
 * their actions ask for.
 */
@AndroidEntryPoint
class HomeActivity : Hilt_HomeActivity() {

    /**
     * The legacy dashboard model, the source of the rewards state, the account's grouped lines and
     * the legacy routes.
     */
    @Inject
    lateinit var dashboardViewModel: DashboardViewModel

    /**
     * The server-driven dashboard model. It holds the pending deep-link flow, loads account
     * details, and emits routes along with web view, browser and custom-tab events.
     */
    @Inject
    lateinit var nsaDashboardViewModel: NSADashboardViewModel

    @Inject
    lateinit var navigationState: NavigationState

    @Inject
    lateinit var generalNavigator: GeneralNavigator

    @Inject
    lateinit var genericViewModel: GenericViewModel

    /**
     * Unlike the injected models, this one comes from the activity's ViewModelProvider, so it is
     * scoped to this activity and kept across configuration changes. Both Compose apps get it, and
     * its routes go to navigateToSupportRoute.
     */
    private val supportViewModel: SupportViewModel by viewModels()

    /** The legacy account details answer the rewards redirect reads; the server-driven home loads none. */
    var accountDetailsResponse: ResponseAccountDetails? = null

    /**
     * A null enrollment state reads as false.
     */
    val isLoyaltyRewardsEnrolled: Boolean
        get() = dashboardViewModel.isLoyaltyRewardsEnrolled == true

    /** The customer's reward points (loyalty program data), once the rewards answer is in. */
    fun getLprData(): LoyaltyRewardsInfo? = dashboardViewModel.getLoyaltyRewardsInfo()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Home is for a signed-in user: anyone else signs in first, and comes back to this intent.
        if (!GlobalOauthValues.isLoggedIn()) {
            fullScreenLogin()
            // Returning here leaves this instance without content, observers or loading; the login
            // result arrives in onActivityResult.
            return
        }
        // This is null when the intent carries no deep link. The name is kept on the view model as
        // the pending flow, the same way onNewIntent stores it before the pages are loaded.
        nsaDashboardViewModel.deepLinkFlowName = intent.getStringExtra(NSA_DEEP_LINK_FLOW_NAME)
        // The view model calls this back to record that the welcome screen was seen, with this
        // activity as the context.
        nsaDashboardViewModel.onMarkWelcomeScreenAsSeen = { WelcomePreferenceManager(this).setWelcomeCompleted() }
        // Read once before setContent, so every recomposition draws the same app.
        val nsa = isNSAEnabled()
        setContent {
            if (nsa) {
                NSAReImaginationApp(nsaDashboardViewModel, supportViewModel)
            } else {
                ReImaginationApp(dashboardViewModel, supportViewModel,
                    onMenuHome = { navigateToTotalWirelessHome() },
                    onMenuProfile = { navigateToProfileFlow() },
                    onBackPressed = { finish() })
            }
        }
        // Both dashboard models are observed whichever app is drawn.
        observeNavigation()
        // This runs on each signed-in creation, so the screen named by the Next_Action_Upon_Login
        // extra opens on top of home.
        reopenAfterLogin(intent.getStringExtra("Next_Action_Upon_Login"))
        if (nsa) {
            // Only the NSA path starts loading in this method: account details for the signed-in
            // account, then setupDevicePreference and setupCallaTor.
            nsaDashboardViewModel.performAccountDetailsRequest(GlobalOauthValues.getAccountId())
            nsaDashboardViewModel.setupDevicePreference()
            nsaDashboardViewModel.setupCallaTor()
        }
    }

    /** A deep link reaching the open home screen runs its flow now, or once the pages are in. */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // An intent without the extra is ignored. The new intent is not stored with setIntent, so
        // intent still returns the one that started the activity.
        val flowName = intent.getStringExtra(NSA_DEEP_LINK_FLOW_NAME) ?: return
        // For example, a flow that arrives while the pages are still loading is stored and
        // replaces any earlier pending name.
        if (nsaDashboardViewModel.isSduiDataLoaded) {
            nsaDashboardViewModel.handleFlowNavigation(flowName)
        } else {
            nsaDashboardViewModel.deepLinkFlowName = flowName
        }
    }

    /**
     * The login screen is started with startActivityForResult, so its answer comes back through
     * this callback.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes reach only super.
        if (requestCode == LOGIN_REQUEST_CODE) {
            onActivityResultR02(resultCode, data)
        }
    }

    private fun observeNavigation() {
        // Both dashboard models feed one router, so a route string opens the same screen whichever
        // app emitted it.
        nsaDashboardViewModel.route.observe(this) { navigateTo(it.route) }
        dashboardViewModel.route.observe(this) { navigateTo(it.route) }
        // Support routes skip navigateTo's switch and go straight to the support handler.
        supportViewModel.route.observe(this) { navigateToSupportRoute(it) }
        // A null event is ignored, as in the two observers below.
        nsaDashboardViewModel.navWebViewEvent.observe(this) { event ->
            event?.let {
                // The web flow travels as one JSON string extra holding its name, URL and title.
                val flow = JsonObject().apply {
                    addProperty(NSA_WEB_VIEW_FLOW_NAME_KEY, it.flowName)
                    addProperty(NSA_WEB_VIEW_FLOW_URL_KEY, it.url)
                    addProperty(NSA_WEB_VIEW_FLOW_TITLE_KEY, it.flowTitle)
                }
                startActivity(Intent(this, GenericWebViewActivity::class.java).putExtra(NSA_WEB_VIEW_FLOW_EXTRA_KEY, flow.toString()))
            }
        }
        // Opens the URL in whichever app handles ACTION_VIEW for it. The custom-tab event below
        // instead shows the page in a Custom Tab over this app.
        nsaDashboardViewModel.navBrowserEvent.observe(this) { event ->
            event?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.url))) }
        }
        nsaDashboardViewModel.navInternalBrowserEvent.observe(this) { event ->
            event?.let { CustomTabsIntent.Builder().build().launchUrl(this, Uri.parse(it.url)) }
        }
    }

    /** Opens the screen a route of home names (see RouteKt); the support routes as SupportActivity does. */
    private fun navigateTo(route: String) {
        // Each listed route opens one screen, and a string matching none of the cases goes to
        // navigateToSupportRoute.
        when (route) {
            LOGOFF_USER -> logoff()
            // A multi-line brand's account pays and enrolls for all its lines at once; the others
            // on the payment screens.
            LEGACY_PAY_NOW_ROUTE -> if (CommonUIGlobalValues.isMultiLine()) navigateToPayNowFlow()
                else navigateToPaymentFlowV2(Constants.PaymentFlowType.RefillAndPurchaseFlow)
            LEGACY_ENROLL_IN_AUTO_RENEW -> if (CommonUIGlobalValues.isMultiLine()) navigateToEnrollInAutoRenewFlow()
                else navigateToPaymentFlowV2(Constants.PaymentFlowType.EnrollInAutoPayFlow)
            // Managing autopay and paying for a plan change use the same payment screen for every
            // brand and differ only in flow type.
            MANAGE_AUTO_PAY_ROUTE -> navigateToPaymentFlowV2(Constants.PaymentFlowType.ManageAutoPayFlow)
            CHANGE_PLAN_PAYMENT_ROUTE -> navigateToPaymentFlowV2(Constants.PaymentFlowType.ChangePlanFlow)
            LEGACY_RENEW_WITH_PLAN_PIN_FLOW -> navigateToRenewWithPlanPinFlow()
            LEGACY_MANAGE_RESERVE_FLOW -> navigateToManageReserveFlow()
            LEGACY_BUY_ADD_ON_FLOW -> navigateToBuyAddOnFlow()
            BUY_PLAN_EXTRAS_RRL -> buyPlanExtras()
            LEGACY_UPGRADE_PHONE_FLOW -> navigateToUpgradePhoneFlow()
            UPGRADE_DEVICE_FLOW -> navigateToUpgradeDeviceFlow()
            LEGACY_PAYMENT_HISTORY_FLOW -> navigateToPaymentHistory()
            // This route only shows the add-device redirect dialog below.
            LEGACY_ADD_DEVICE -> showAddDeviceRedirect()
            LEGACY_REDIRECT_MODAL_FLOW -> navigateToLegacyRedirectModalFlow()
            // Same modal as the route above, called with true for the forced variant.
            LEGACY_FORCE_REDIRECT_MODAL_FLOW -> navigateToLegacyRedirectModalFlow(true)
            LEGACY_VIEW_FCC_BBFACTS -> navigateToViewBroadbandFactsFlow()
            LEGACY_VIEW_FCC_BBFACTS_CHANGEPLAN -> navigateToViewBroadbandFactsFlowChangePlan()
            LEGACY_MORE_ACTIONS_FLOW -> navigateToMoreActionsFlow()
            LEGACY_REACTIVATE_NOW -> navigateToReActivateNowFlow()
            LEGACY_PROFILE_ROUTE -> navigateToProfileFlow()
            LEGACY_TOTAL_REWARDS -> navigateToRewardsSection()
            LEGACY_STORE_LOCATOR -> checkPermissionForMaps()
            LEGACY_MESSAGE_CENTER -> navigateToMessageCenter()
            LEGACY_LINE_LOCK_SCREEN -> navigateToLegacyLineLock()
            LEGACY_ACTIVATE_DEVICE -> navigateToActivateDevice()
            LEGACY_MANAGE_PAYMENT -> navigateToLegacyManagePayment()
            LEGACY_PRIVACY_CHOICES -> navigateToPrivacyChoices()
            LEGACY_SUPPORT_MORE_SCREEN -> navigateToLegacySupportAndMoreScreen()
            RESTART_ACTIVITY -> restartActivity()
            LEGACY_CHAT_SUPPORT -> navigateToChatSupport()
            LEGACY_FEEDBACK -> navigateToFeedBack()
            LEGACY_EULA -> navigateToEULA()
            TOTALWIRELESS_HOME -> navigateToTotalWirelessHome()
            else -> navigateToSupportRoute(route)
        }
    }

    /** The screen that sent the user to sign in (its name), which opens again: a web page with its flow. */
    private fun reopenAfterLogin(screen: String?) {
        // Any other name, including null, opens nothing. For genericwebview the flow extra is
        // copied from this activity's intent, which puts null when that intent lacks it.
        when (screen) {
            "genericwebview" -> startActivity(Intent(this, GenericWebViewActivity::class.java)
                .putExtra(NSA_WEB_VIEW_FLOW_EXTRA_KEY, intent.getStringExtra(NSA_WEB_VIEW_FLOW_EXTRA_KEY)))
            "rewardswebview" -> startRewardsWebViewActivity()
            "webviewactivation" -> navigateToActivateDevice()
        }
    }

    /** Signs in again on the login screen, which answers to [BaseUIActivity.LOGIN_REQUEST_CODE]. */
    fun fullScreenLogin() {
        startActivityForResult(Intent(this, loginPopupActivityClass), LOGIN_REQUEST_CODE)
    }

    /** Lines of the account that are active. */
    fun getTotalActiveDevices(): Int =
        dashboardViewModel.getGroupDeviceList().groupOrDeviceList.sumOf { group -> group.deviceList.count { it.deviceStatus == "DEVICE_ACTIVE" } }

    /** Lines the account's plan group still has room for; -1 when its lines are in no group. */
    fun getAvailableLines(): Int {
        // Takes the first entry that has a group, then subtracts the active lines across all
        // entries, grouped or not. For example, numberOfLines 5 with 3 lines reading DEVICE_ACTIVE
        // gives 2. A status other than exactly DEVICE_ACTIVE is not counted.
        val group = dashboardViewModel.getGroupDeviceList().groupOrDeviceList.firstNotNullOfOrNull { it.group } ?: return -1
        return group.numberOfLines - getTotalActiveDevices()
    }

    /**
     * Shows the add-device error pop-up; both of its buttons only dismiss it.
     */
    fun showAddDeviceRedirect() {
        val redirectDialogFragment = RedirectDialogFragment("redirect_dialog_add_device_error_pop_up")
        redirectDialogFragment.setRedirectDialogFragmentListener(object : RedirectDialogFragment.RedirectDialogFragmentListener {
            override fun onDialogLeftNegativeClick(dialog: DialogFragment) {
                dialog.dismiss()
            }

            override fun onDialogRightPositiveClick(dialog: DialogFragment) {
                dialog.dismiss()
            }
        })
        if (!redirectDialogFragment.isAdded) {
            redirectDialogFragment.show(supportFragmentManager, "redirect")
        }
    }

    /**
     * Rewards at [landingPage] (its home page when empty). The rewards web view gets the web token
     * it signs in with through its token service.
     */
    fun performRewardTokenRetrieval(landingPage: String) {
        startRewardsWebViewActivity(landingPage.ifEmpty { null })
    }

    fun navigateToRewardsEnrollLandingPage() {
        startActivity(Intent(this, RewardsEnrollLandingPageActivity::class.java))
    }

    /** The broadband facts label of the device's plan. */
    fun viewBroadbandfactsflow(device: Device) {
        // The URL is the website link followed by /broadband-facts, with the device's
        // servicePlanId as planId, and WEBVIEW_ACTIONBAR is set to true.
        startActivity(Intent(this, WebViewActivity::class.java)
            .putExtra("web view url", CommonUIGlobalValues.getWebsiteLink() + "/broadband-facts?planId=" + device.servicePlanId)
            .putExtra("Title", getString(R.string.show_broadband_facts))
            .putExtra("WEBVIEW_ACTIONBAR", true))
    }

    companion object {
        /** Extra naming the SDUI flow a deep link opens (see DeepLinkActivity). */
        const val NSA_DEEP_LINK_FLOW_NAME = "nsaDeepLinkFlowName"

        /** The account's lines as the legacy screens read them. */
        @JvmField
        var groupDeviceListComplete: GroupDeviceList? = null

        @JvmField
        var groupDeviceListSharedOrOther: GroupDeviceList? = null

        @JvmField
        var groupDeviceListMultilineOnly: GroupDeviceList? = null
    }
}
