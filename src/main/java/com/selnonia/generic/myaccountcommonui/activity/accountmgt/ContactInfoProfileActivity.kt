/*
 * Hosts the web profile page. The activity wires a spinner, a web view model and a route manager
 * around the injected profile view model, then asks that view model to load the profile address.
 * The view model's progress flag drives the spinner. The web view client and JS interface report
 * back into the view models. Named routes emitted by the view model end the activity, for some
 * routes after opening the login or home screen. startProfile comes last, after the spinner, the
 * web view model and the route manager are attached to the view model.
 */
package com.selnonia.generic.myaccountcommonui.activity.accountmgt

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.GlobalLibraryValuesV2Interface
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.ContactInfoProfileRouteManager
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.GeneralNavigator
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.IRouteListener
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.NavigatorDest
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.accountmgt.ContactInfoProfileViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.accountmgt.ContactInfoViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.accountmgt.ContactInfoWebViewClient
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.WebJSInterface
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.accountmgt.ContactInfoProfileActivityScreen
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.common.WebViewHeader
import com.selnonia.generic.myaccountcommonui.R
import com.selnonia.generic.myaccountcommonui.activity.CommonWebView
import com.selnonia.generic.myaccountcommonui.activity.ProgressbarManager
import com.selnonia.generic.myaccountlibrary.getNsaDoProfileUrl
import com.selnonia.generic.myaccountlibrary.getWebProfileUrl
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The web profile: the profile page of the web site in the app's web view (contact and login
 * info), with the sign-in handed over to the page.
 */
@AndroidEntryPoint
class ContactInfoProfileActivity : Hilt_ContactInfoProfileActivity() {

    @Inject
    lateinit var globalLibraryValues: GlobalLibraryValuesV2Interface

    @Inject
    lateinit var contactProfileViewModel: ContactInfoProfileViewModel

    @Inject
    lateinit var generalNavigator: GeneralNavigator

    private lateinit var commonWebView: CommonWebView
    private lateinit var progressBarManager: ProgressbarManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reset before setContent hands the navigator to the screen.
        generalNavigator.reset()
        // Built after super.onCreate, where the injected view model becomes available. init must
        // run before observing, because flag updates that arrive while the spinner is still null
        // are dropped by the safe calls.
        progressBarManager = ProgressbarManager(this, contactProfileViewModel.progressBar)
        progressBarManager.init()
        progressBarManager.observeProgressBarUpdates()
        commonWebView = CommonWebView(this)

        contactProfileViewModel.dialogNavigator.setViewModel(contactProfileViewModel)
        // Taken from ViewModelProvider, so this web view model is scoped to the activity and
        // outlives a configuration change.
        val webViewModel = ViewModelProvider(this)[ContactInfoViewModel::class.java]
        // The two view models are linked both ways: the client and setWebViewModel point the web
        // side at the profile view model, and setNSAWebView points the profile view model at the
        // web side.
        webViewModel.setWebJSInterface(WebJSInterface(webViewModel))
        webViewModel.setWebViewClient(ContactInfoWebViewClient(contactProfileViewModel))
        webViewModel.setWebViewModel(contactProfileViewModel)
        contactProfileViewModel.setNSAWebView(webViewModel)

        val title = getString(R.string.profile)
        setContent {
            ContactInfoProfileActivityScreen(contactProfileViewModel, generalNavigator) {
                // The first and last callbacks both finish the activity. The others open chat
                // support and run the mini cart through the web view client, which the safe call
                // skips while no client is set.
                WebViewHeader(
                    webViewModel,
                    title,
                    "contactinfoprofileview",
                    contactProfileViewModel.isNSA(),
                    { finish() },
                    { commonWebView.navigateToChatSupport() },
                    { webViewModel._webViewClient?.runMiniCart(webViewModel._webView) },
                    { finish() }
                )
            }
        }

        // Routes not named here are ignored. The login and home routes open their screen with the
        // route's extra data before finishing this one.
        val routeManager = ContactInfoProfileRouteManager(this, object : IRouteListener {
            override fun onRoute(route: NavigatorDest) {
                when (route.route) {
                    "Close", "dashboard" -> finish()
                    "loginf" -> {
                        commonWebView.navigateToLoginScreen(route.extraData)
                        finish()
                    }
                    "nsaTransCompleted", "nasNavigateToDashboard" -> {
                        commonWebView.navigateToHomeActivity(null, route.extraData)
                        finish()
                    }
                }
            }
        })
        // Handed to the view model before observation starts, so routes emitted from here on reach
        // the listener.
        contactProfileViewModel.setRouteManager(routeManager)
        routeManager.observeRouteUpdate()

        // NSA users get the NSA profile address and all others the web profile address.
        contactProfileViewModel.startProfile(if (contactProfileViewModel.isNSA()) getNsaDoProfileUrl() else getWebProfileUrl())
    }

    override fun onStop() {
        super.onStop()
        // Collection of the progress flag stops below STARTED, so the spinner is hidden here. On
        // return to STARTED, the StateFlow's current value is collected again, and the spinner
        // shows again if the flag is still true.
        progressBarManager.dismiss()
    }
}
