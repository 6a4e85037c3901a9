/*
 * Holds the rewards screen's state and decides whether to load the target page or send the user to
 * login. The host calls setRouteManager, then setNSAWebView, and fills _targetUrl and
 * _augeoRedirectUrl before calling startRewardsView. That method asks the web view client to set
 * cookies and loads the URL only after they succeed. All navigation goes through
 * rewardsRouteManager, so it must be set before any navigate call. dialogNavigator shows error
 * dialogs, one at a time.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.rewards

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues
import com.selnonia.generic.myaccountlibrary.activation.repository.ITokenServiceRepository
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.CommonUIGlobalValuesV2Interface
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.GeneralNavigator
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.IViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.NavigatorDest
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.RewardsRouteManager
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.RouteManager
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.WebDialogNavigator

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
class RewardsViewModel @Inject constructor(
    val commonUIGlobalValues: CommonUIGlobalValuesV2Interface,
    private val tokenServiceRepository: ITokenServiceRepository,
    val navigator: GeneralNavigator

) : ViewModel(), IViewModel
{
    // Only setRouteManager assigns this, and only when it is given a RewardsRouteManager. Reading
    // it earlier throws UninitializedPropertyAccessException.
    lateinit var rewardsRouteManager: RouteManager
    val dialogNavigator = WebDialogNavigator<RewardsViewModel>()
    // Compose state, so observers recompose when updateCurrentNavDestination changes it. It starts
    // at "rewardswebview", the same value the client's getCurrentFlow returns.
    var currentNavDestination by mutableStateOf("rewardswebview")
        private set

    fun updateCurrentNavDestination(route: String) {
        currentNavDestination = route
    }

    var _nsaWebView by mutableStateOf(RewardsWebViewModel())
        private set

    // Replacing the web view also hands it the injected repository. The setter is private, so this
    // method is the only outside way to swap it.
    fun setNSAWebView(wv: RewardsWebViewModel){
        _nsaWebView = wv
        _nsaWebView.setTokenServiceRepository(tokenServiceRepository)
    }

    // While this is blank, startRewardsView returns without doing anything.
    var _targetUrl: String = ""

    // RewardsWebViewClient.getCookiePayload reads this with !! and sends it as augeo_redirect in
    // the cookie JSON.
    var _augeoRedirectUrl: String = ""

    fun startRewardsView(){
        _nsaWebView.let {
            if (_targetUrl.isBlank())
                return@let
            if (!GlobalOauthValues.isRequireLoginForWebView()){
                val webViewClient = _nsaWebView._webViewClient
                // If _webViewClient is null, the safe call skips the block. In that case no URL
                // loads and no login redirect happens. The URL is set only when the completion
                // handler reports success.
                webViewClient?.setWebViewCookies(this._targetUrl, completionHandler = { successful ->
                    if (successful){
                        _nsaWebView.setUrl(this@RewardsViewModel._targetUrl)
                    }
                })
            }else{

                navigateToLoginScreen()
            }
        }
    }

    fun close(){
        rewardsRouteManager.navigateTo(navDest = NavigatorDest("Close"))
    }

    override fun showDialog(title: String?, text: String?) {
        // A second call is ignored while a dialog is already showing. A null title or text falls
        // back to the generic default strings.
        if (!dialogNavigator.dialogState.value.showDialog) {
            dialogNavigator.onShowDialog(
                title ?: "Looks like something went wrong",
                text ?: "Please try again."
            )
        }
    }

    override fun isNSA(): Boolean {
        return GlobalLibraryValues.isNSAEnabled()
    }

    override fun setRouteManager(routeManager: RouteManager) {
        // Any other RouteManager type is ignored, so the earlier value, or the uninitialized
        // state, remains.
        if (routeManager is RewardsRouteManager)
            rewardsRouteManager = routeManager
    }

    override fun getRouteManager(): RouteManager = rewardsRouteManager

    override fun getGeneralNavigator(): GeneralNavigator = navigator

    fun navigateToLoginScreen(){
        // Marks rewards as the direction in the global values before routing to "loginf", with
        // "rewardswebview" passed as the second NavigatorDest argument.
        commonUIGlobalValues.setDirectionToRewards()
        rewardsRouteManager.navigateTo(navDest = NavigatorDest("loginf", "rewardswebview"))
    }

    fun navigateToEnrollAutoRefill(){
        rewardsRouteManager.navigateTo(navDest = NavigatorDest("rewardswebview_enroll_auto_refill"))
    }
}
