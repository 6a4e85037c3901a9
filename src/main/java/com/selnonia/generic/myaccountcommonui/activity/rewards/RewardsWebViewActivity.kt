/*
 * Shows the rewards web page inside a Compose screen with a header, linking an injected
 * RewardsViewModel to a RewardsWebViewModel and to route handling. onCreate reads two URLs from
 * the launching intent into the view model, builds the web view model, sets the content, and then
 * registers a listener that turns route names into login, home, auto-refill enrollment or an
 * external browser. After that it starts the rewards view and sends an event. The extension
 * function at the end builds the intent extras this activity reads, so the key strings must match
 * on both sides.
 */
package com.selnonia.generic.myaccountcommonui.activity.rewards

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ContextMenu
import android.view.View
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues
import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity
import com.selnonia.generic.myaccountcommonui.activity.CommonWebView
import com.selnonia.generic.myaccountcommonui.activity.deeplinks.DeepLink
import com.selnonia.generic.myaccountlibrary.getWebViewLandingPageUrl
import com.selnonia.generic.myaccountlibrary.qm.QMEvent
import com.selnonia.generic.myaccountlibrary.qm.QMEventManager
import com.pelvatix.nsawebview.WebViewViewModel
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.GeneralNavigator
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.IRouteListener
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.NavigatorDest
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.RewardsRouteManager
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.WebJSInterface
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.common.WebViewHeader
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.rewards.RewardsActivityScreen
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.rewards.RewardsViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.rewards.RewardsWebViewClient
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.rewards.RewardsWebViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class RewardsWebViewActivity : Hilt_RewardsWebViewActivity() {
    @Inject
    lateinit var rewardsViewModel: RewardsViewModel

    @Inject
    lateinit var generalNavigator: GeneralNavigator

    /**
     * Created in onCreate and used by the context menu and navigation helpers, so those helpers
     * must not run before onCreate.
     */
    private lateinit var commonWebView: CommonWebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        generalNavigator.reset()

        commonWebView = CommonWebView(this)

        // A missing extra becomes an empty string, so these fields are never null. The keys must
        // match the ones in startRewardsWebViewActivity.
        rewardsViewModel._targetUrl = intent.extras?.getString("web view url") ?: ""
        rewardsViewModel._augeoRedirectUrl = intent.extras?.getString("AUGEO_REDIRECT_URL") ?: ""

        // This runs before setContent because the header reads _nsaWebView and casts it, so the
        // web view model has to be registered first.
        setupRewardsViewModel(rewardsViewModel)

        setContent {
            RewardsActivityScreen(rewardsViewModel, generalNavigator) {
                // The cast gives the header the typed WebViewViewModel it takes as wvModel.
                val webView = (rewardsViewModel._nsaWebView as WebViewViewModel<RewardsWebViewClient>)

                WebViewHeader(
                        wvModel = webView,
                        title = resources.getString(R.string.webview_rewards_title),
                        flowName = "rewards",
                        isNSA = rewardsViewModel.isNSA(),
                        navigateBackToDefaultEntry = this@RewardsWebViewActivity::finish,
                        chatEntry = { commonWebView.navigateToChatSupport() },
                        miniCartEntry = {},
                        onCloseClick = {
                            finish()
                        }
                )
            }
        }

        // Route names are matched exactly. A route not listed here does nothing, and both
        // "dashboard" and "Close" lead to navigateBack.
        val r02NavigationRouteListener = object : IRouteListener {
            override fun onRoute(route: NavigatorDest) {
                when (route.route) {
                    "loginf" -> navigateToLoginScreen()
                    "dashboard" -> navigateBack()
                    "rewardswebview_enroll_auto_refill" -> navigateToEnrollAutoRefill()
                    "Close" -> navigateBack()
                    "navigateurl" -> {
                        // A blank extraData is skipped, so no ACTION_VIEW intent is started with
                        // an empty URI.
                        if (route.extraData.isNotBlank()) {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(route.extraData)))
                        }
                    }
                }

            }
        }
        // The manager is attached to the view model before observeRouteUpdate begins listening.
        val routeManager = RewardsRouteManager(this, r02NavigationRouteListener)
        rewardsViewModel.setRouteManager(routeManager)
        routeManager.observeRouteUpdate()

        // This runs only after the web view model and the route manager are in place.
        rewardsViewModel.startRewardsView()

        QMEventManager.sendEvent(QMEvent.TW_ACCESS_REWARDS)
    }

    @Deprecated("")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code goes only to the superclass.
        if (requestCode == LOGIN_REQUEST_CODE) {
            onActivityResultR02(resultCode, data)
        }
    }

    private fun navigateToRewardsEntrypoint() {
        generalNavigator.navigate(NavigatorDest("rewardswebview"))
    }

    /**
     * Because the provider is scoped to this activity, it returns the same RewardsWebViewModel
     * while the activity lives. NewInstanceFactory needs that class to have a no-argument
     * constructor.
     */
    private fun setupRewardsViewModel(rewardsViewModel: RewardsViewModel) {
        rewardsViewModel.dialogNavigator.setViewModel(rewardsViewModel)

        val rewardsWebView =
                ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[RewardsWebViewModel::class.java]

        rewardsWebView.setWebJSInterface(WebJSInterface(rewardsWebView))
        rewardsWebView.setWebViewClient(RewardsWebViewClient(this, rewardsViewModel))
        rewardsWebView.setWebViewModel(rewardsViewModel)

        rewardsViewModel.setNSAWebView(rewardsWebView)
    }

    override fun onCreateContextMenu(
        menu: ContextMenu?,
        v: View?,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        super.onCreateContextMenu(menu, v, menuInfo)

        // The callback returns to the "rewardswebview" destination through the navigator.
        commonWebView.showContextMenu(v, menu) {
            navigateToRewardsEntrypoint()
        }
    }

    private fun navigateBack() {
        // Home is opened first, then this activity closes. The same path serves both the
        // "dashboard" and "Close" routes.
        commonWebView.navigateToHomeActivity()
        finish()
    }

    private fun navigateToLoginScreen() {
        // This marks the rewards direction and sets the stored credentials to an empty string
        // before opening login with the "rewardswebview" route name.
        rewardsViewModel.commonUIGlobalValues.setDirectionToRewards()
        CommonUIGlobalValues.setCredentials("")
        commonWebView.navigateToLoginScreen("rewardswebview")
        finish()
    }

    /**
     * Unlike navigateBack, this does not call finish, so the activity stays on the back stack.
     */
    private fun navigateToEnrollAutoRefill() {
        val deeplink = DeepLink()
        deeplink.action = "deep_link_ua_action_enroll"
        commonWebView.navigateToHomeActivity(deeplink)
    }
}

/**
 * A null landingPage becomes "/home/dashboard", which is appended straight onto getRewardsLink()
 * with no separator added. For example, a link ending in "/r" gives "/r/home/dashboard".
 */
fun BaseUIActivity.startRewardsWebViewActivity(landingPage: String? = null) {
    startWebViewActivity(
        RewardsWebViewActivity::class.java,
        mapOf(
            "web view url" to getWebViewLandingPageUrl(),
            "AUGEO_REDIRECT_URL" to CommonUIGlobalValues.getRewardsLink() + (landingPage
                ?: "/home/dashboard")
        )
    )
}
