/*
 * Drives a generic web view screen: it holds the current GenericWebViewModel, loads URLs into it
 * once cookies are set, and turns close, hide, show, login and dashboard moves into route manager
 * calls. setRouteManager must receive a GenericWebViewRouteManager first, because these moves read
 * the lateinit genericeRouteManager. Progress, dialog and destination values are flows or Compose
 * state that the UI observes, and setNSAWebView swaps the web view while passing it the token
 * repository.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues
import com.selnonia.generic.myaccountlibrary.activation.repository.ITokenServiceRepository
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.GeneralNavigator
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.GenericWebViewRouteManager
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.IViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.NavigatorDest
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.RouteManager

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class GenericViewModel @Inject constructor(
    private val tokenServiceRepository: ITokenServiceRepository,
    val navigator: GeneralNavigator
) : ViewModel(), IViewModel {

    /**
     * Stays unset unless setRouteManager receives a GenericWebViewRouteManager, and reading it
     * before then throws UninitializedPropertyAccessException.
     */
    lateinit var genericeRouteManager: RouteManager

    /**
     * When true, start skips the login check and uses the no-authentication cookie setup instead.
     */
    var noAuthenticationRequired: Boolean = false

    private val _progressBar: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val progressBar: StateFlow<Boolean> = _progressBar

    private fun showProgressBar() {
        _progressBar.update { true }
    }

    private fun dismissProgressBar() {
        _progressBar.update { false }
    }

    val dialogNavigator = WebDialogNavigator<GenericViewModel>()

    /**
     * Compose state, so readers recompose when updateCurrentNavDestination changes it; it starts
     * at the main web view route.
     */
    var currentNavDestination by mutableStateOf("genericwebview")
        private set

    fun updateCurrentNavDestination(route: String) {
        currentNavDestination = route
    }

    var _nsaWebView by mutableStateOf(GenericWebViewModel())
        private set
    var flowTitle = ""

    fun setNSAWebView(wv: GenericWebViewModel) {
        _nsaWebView = wv
        _nsaWebView.setTokenServiceRepository(tokenServiceRepository)
    }

    /**
     * Blank URLs are ignored. The URL is set only in the cookie callback when isLoaded is true, so
     * a failed cookie load leaves the page unloaded, and a null web view client turns the call
     * into a no-op.
     */
    fun start(url: String) {
        if (url.isNotBlank()) {
            if (noAuthenticationRequired) {
                _nsaWebView._webViewClient?.setWebViewCookiesNSANoAuthenticationRequired(url) { isLoaded ->
                    if (isLoaded) {
                        _nsaWebView.setUrl(url)  // Only set url after cookies are loaded
                    }
                }
                return
            }

            // A non-guest user for whom login is required for web views is sent to the login
            // screen, and the URL is not loaded.
            if (!GlobalOauthValues.isGuestUser() &&
                GlobalOauthValues.isRequireLoginForWebView()
            ) {
                navigateToLoginScreen()
            } else {
                _nsaWebView._webViewClient?.setWebViewCookies(url) { isLoaded ->
                    if (isLoaded) {
                        _nsaWebView.setUrl(url)  // Only set url after cookies are loaded
                    }
                }
            }
        }
    }

    /**
     * Unlike start, this skips the no-authentication and login checks, and a blank URL hides the
     * web view through the navigator rather than the route manager.
     */
    fun startByPreloading(url: String) {
        if (url.isNotBlank()) {
            _nsaWebView._webViewClient?.setWebViewCookies(url) { isLoaded ->
                if (isLoaded) {
                    _nsaWebView.setUrl(url)
                }
            }
        } else {
            navigator.navigate(NavigatorDest("genericwebview_hide"))
        }
    }

    fun close() {
        genericeRouteManager.navigateTo(
            NavigatorDest("Close")
        )
    }

    fun hide() {
        genericeRouteManager.navigateTo(
            NavigatorDest("genericwebview_hide")
        )
    }

    fun show() {
        genericeRouteManager.navigateTo(
            NavigatorDest("genericwebview")
        )
    }


    /**
     * Drops the request while a dialog is already showing, so repeated errors yield one dialog; a
     * null title or text falls back to generic defaults.
     */
    override fun showDialog(title: String?, text: String?) {
        if (!dialogNavigator.dialogState.value.showDialog) {
            dialogNavigator.onShowDialog(
                title ?: "Looks like something went wrong", text ?: "Please try again."
            )
        }
    }

    override fun isNSA(): Boolean {
        return GlobalLibraryValues.isNSAEnabled()
    }


    /**
     * Route managers of any other type are ignored, leaving the previous value in place.
     */
    override fun setRouteManager(routeManager: RouteManager) {
        if (routeManager is GenericWebViewRouteManager) {
            genericeRouteManager = routeManager
        }
    }

    override fun getRouteManager(): RouteManager {
        return genericeRouteManager
    }

    override fun getGeneralNavigator(): GeneralNavigator {
        return navigator
    }

    fun navigateToLoginScreen() {
        genericeRouteManager.navigateTo(NavigatorDest("loginf", "genericwebview"))
    }

    fun navigateToDashboard() {
        genericeRouteManager.navigateTo(NavigatorDest("dashboard"))
    }
}
