/*
 * Starts device activation. onCreate first asks the injected DeviceActivateViewModel whether the
 * web activation applies; if it does not, it starts DeviceTypeLegacyActivity with the same extras
 * and closes. Otherwise it links a WebActivationViewModel with the device view model, renders
 * DeviceTypeActivateScreen with a WebActivationHeader in Compose, and registers a route listener.
 * Navigation events from the screen come back through DeviceTypeActivateRouteManager as
 * NavigatorDest routes. The listener maps each known route name to closing, going home, logging
 * in, opening the legacy list or opening a link.
 */
package com.selnonia.generic.myaccountcommonui.activity.activation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.DeviceTypeActivateRouteManager
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.GeneralNavigator
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.IRouteListener
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.NavigatorDest
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.activation.DeviceActivateViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.activation.WebActivationJSInterface
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.activation.WebActivationViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.activation.WebActivationWebViewClient
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.activation.DeviceTypeActivateScreen
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.activation.WebActivationHeader
import com.selnonia.generic.myaccountcommonui.activity.dashboard.HomeActivity
import com.selnonia.generic.myaccountcommonui.activity.login.LoginPopupActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Device activation: the web activation (DeviceTypeActivateScreen) where the brand has it, else
 * the device-type list of DeviceTypeLegacyActivity. The screen's routes that leave it arrive here
 * through the DeviceTypeActivateRouteManager.
 */
@AndroidEntryPoint
class DeviceTypeActivity : Hilt_DeviceTypeActivity() {
    @Inject
    lateinit var deviceActivateViewModel: DeviceActivateViewModel

    @Inject
    lateinit var generalNavigator: GeneralNavigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The return is needed because finish does not stop onCreate. Without it, the web view,
        // the Compose content and the route observer would be set up for a closing activity.
        if (!deviceActivateViewModel.shouldShowNewDeviceTypeActivation()) {
            navigateToDeviceTypeList()
            finish()
            return
        }
        generalNavigator.reset()
        // Must run before setContent, which shows the web view model set here.
        setupWebView()

        setContent {
            // This reads back the WebActivationViewModel that setupWebView stored with
            // setNSAWebView.
            val wvModel = deviceActivateViewModel.get_nsaWebView()
            // One lambda serves both the screen and the header's back action. Each sends the
            // navigator to "webviewactivation", the same name the header receives as its route.
            val navigateBackToDefaultEntry = { generalNavigator.navigate(NavigatorDest("webviewactivation")) }
            DeviceTypeActivateScreen(deviceActivateViewModel, generalNavigator, wvModel, navigateBackToDefaultEntry) {
                WebActivationHeader(
                    wvModel,
                    getString(R.string.ci_webactivation_title),
                    "webviewactivation",
                    deviceActivateViewModel.isNSA(),
                    navigateBackToDefaultEntry,
                    { wvModel._webViewClient?.runAIChat(wvModel._webView) },
                    { wvModel._webViewClient?.runMiniCart(wvModel._webView) },
                    { deviceActivateViewModel.setCloseAction() }
                )
            }
        }

        val routeListener = object : IRouteListener {
            override fun onRoute(route: NavigatorDest) {
                // A route name not listed below matches no branch and is ignored.
                when (route.route) {
                    "Close" -> finish()
                    "dashboard" -> navigateToHome(null)
                    "nsaTransCompleted", "nasNavigateToDashboard" -> navigateToHome(route.extraData)
                    "loginf" -> {
                        // The login popup opens full screen and receives extraData as the action
                        // to run after login, and this activity closes behind it.
                        startActivity(Intent(this@DeviceTypeActivity, LoginPopupActivity::class.java)
                            .putExtra("Login_Full_Screen", true)
                            .putExtra("Next_Action_Upon_Login", route.extraData))
                        finish()
                    }
                    // Device types the web activation does not take
                    "launched_webview_other_activation", "baunavigationscreen" -> navigateToDeviceTypeList()
                    "navigateurl" -> {
                        // A blank extraData opens nothing.
                        if (route.extraData.isNotBlank()) {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(route.extraData)))
                        }
                    }
                }
            }
        }
        // The manager is built with this activity and the listener, given to the view model, and
        // only then told to observe route updates.
        val routeManager = DeviceTypeActivateRouteManager(this, routeListener)
        deviceActivateViewModel.setRouteManager(routeManager)
        routeManager.observeRouteUpdate()
    }

    private fun setupWebView() {
        // The dialog navigator is pointed back at the same view model the screen uses.
        deviceActivateViewModel.dialogNavigator.setViewModel(deviceActivateViewModel)
        // Scoped to this activity; it takes no injections, so the plain factory makes it.
        val webActivationViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[WebActivationViewModel::class.java]
        webActivationViewModel.setWebJSInterface(WebActivationJSInterface(webActivationViewModel))
        webActivationViewModel.setWebViewClient(WebActivationWebViewClient(deviceActivateViewModel))
        // The two view models refer to each other from here on: the web one through
        // setWebViewModel, and the device one through setNSAWebView.
        webActivationViewModel.setWebViewModel(deviceActivateViewModel)
        deviceActivateViewModel.setNSAWebView(webActivationViewModel)
    }

    /** The legacy device-type list, with the extras this screen was given. */
    private fun navigateToDeviceTypeList() {
        // putExtras copies every extra of this activity's intent, so "Calling_Activity",
        // "IS_EXPANDED" and "DATA_HOLDER" reach the legacy list unchanged.
        startActivity(Intent(this, DeviceTypeLegacyActivity::class.java).putExtras(intent))
    }

    private fun navigateToHome(payload: String?) {
        val home = Intent(this, HomeActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        // A null payload adds no "flow" extra.
        payload?.let { home.putExtra("flow", it) }
        startActivity(home)
        finish()
    }
}
