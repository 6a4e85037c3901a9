package com.selnonia.generic.myaccountcommonui.activity.dashboard

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.browser.customtabs.CustomTabsIntent
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.NavigationState
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.GeneralNavigator
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.NSAReImaginationApp
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.bottomnavbar.SupportViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.DashboardViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.NSADashboardViewModel
import com.selnonia.generic.myaccountcommonui.activity.welcome.WelcomePreferenceManager
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues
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

    private val supportViewModel: SupportViewModel by viewModels()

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

    companion object {
        /** Extra naming the SDUI flow a deep link opens (see DeepLinkActivity). */
        const val NSA_DEEP_LINK_FLOW_NAME = "nsaDeepLinkFlowName"
    }
}
