package com.selnonia.generic.myaccountcommonui.activity.dashboard

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.DialogFragment
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.NavigationState
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.GeneralNavigator
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.GenericViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.NSAReImaginationApp
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.bottomnavbar.SupportViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.DashboardViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.NSADashboardViewModel
import com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues
import com.selnonia.generic.myaccountcommonui.R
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

    @Inject
    lateinit var dashboardViewModel: DashboardViewModel

    @Inject
    lateinit var nsaDashboardViewModel: NSADashboardViewModel

    @Inject
    lateinit var navigationState: NavigationState

    @Inject
    lateinit var generalNavigator: GeneralNavigator

    @Inject
    lateinit var genericViewModel: GenericViewModel

    private val supportViewModel: SupportViewModel by viewModels()

    /** The legacy account details answer the rewards redirect reads; the server-driven home loads none. */
    var accountDetailsResponse: ResponseAccountDetails? = null

    val isLoyaltyRewardsEnrolled: Boolean
        get() = dashboardViewModel.isLoyaltyRewardsEnrolled == true

    /** The customer's reward points (loyalty program data), once the rewards answer is in. */
    fun getLprData(): LoyaltyRewardsInfo? = dashboardViewModel.getLoyaltyRewardsInfo()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        nsaDashboardViewModel.deepLinkFlowName = intent.getStringExtra(NSA_DEEP_LINK_FLOW_NAME)
        nsaDashboardViewModel.onMarkWelcomeScreenAsSeen = { WelcomePreferenceManager(this).setWelcomeCompleted() }
        setContent {
            NSAReImaginationApp(nsaDashboardViewModel, supportViewModel)
        }
        observeNavigation()
        nsaDashboardViewModel.performAccountDetailsRequest(GlobalOauthValues.getAccountId())
        nsaDashboardViewModel.setupDevicePreference()
        nsaDashboardViewModel.setupCallaTor()
    }

    /** A deep link reaching the open home screen runs its flow now, or once the pages are in. */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val flowName = intent.getStringExtra(NSA_DEEP_LINK_FLOW_NAME) ?: return
        if (nsaDashboardViewModel.isSduiDataLoaded) {
            nsaDashboardViewModel.handleFlowNavigation(flowName)
        } else {
            nsaDashboardViewModel.deepLinkFlowName = flowName
        }
    }

    private fun observeNavigation() {
        nsaDashboardViewModel.route.observe(this) { destination ->
            when (destination.route) {
                "logoff" -> logoff()
            }
        }
        nsaDashboardViewModel.navBrowserEvent.observe(this) { event ->
            event?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.url))) }
        }
        nsaDashboardViewModel.navInternalBrowserEvent.observe(this) { event ->
            event?.let { CustomTabsIntent.Builder().build().launchUrl(this, Uri.parse(it.url)) }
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
        val group = dashboardViewModel.getGroupDeviceList().groupOrDeviceList.firstNotNullOfOrNull { it.group } ?: return -1
        return group.numberOfLines - getTotalActiveDevices()
    }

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
