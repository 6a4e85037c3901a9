/*
 * Drives the contact-info profile screen by holding the web component (a ContactInfoViewModel), a
 * progress flag, a dialog navigator and a route manager that carries all its navigation.
 * setNSAWebView hands the web component the token repository. startProfile then either sets
 * cookies through that component's client and loads the URL once they succeed, or sends the user
 * to login when the web view requires login. setRouteManager must first receive a
 * ContactInfoProfileRouteManager, because close, navigateToDashboard, navigateToLoginScreen,
 * startProfile's login branch and getRouteManager all read the lateinit field and throw while it
 * is unset.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.accountmgt

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues
import com.selnonia.generic.myaccountlibrary.activation.repository.ITokenServiceRepository
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.ContactInfoProfileRouteManager
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.GeneralNavigator
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.IViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.NavigatorDest
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.RouteManager
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.WebDialogNavigator

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class ContactInfoProfileViewModel @Inject constructor(
    private val tokenServiceRepository: ITokenServiceRepository,
    val navigator: GeneralNavigator
): ViewModel(), IViewModel {

    /**
     * Assigned only in setRouteManager; any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var contactInfoProfileRouteManager: RouteManager

    /**
     * Starts false; showProgressBar and dismissProgressBar write it, and progressBar exposes it
     * read-only.
     */
    private val _progressBar = MutableStateFlow(false)
    val progressBar: StateFlow<Boolean> = _progressBar

    private fun showProgressBar() {
        _progressBar.update { true }
    }

    private fun dismissProgressBar() {
        _progressBar.update { false }
    }

    val dialogNavigator = WebDialogNavigator<ContactInfoProfileViewModel>()

    /**
     * Compose-observed route name that starts as "webviewactivation" and is replaced only through
     * updateCurrentNavDestination.
     */
    private var currentNavDestination by mutableStateOf("webviewactivation")
    fun updateCurrentNavDestination(route: String) { currentNavDestination = route}

    // NSA web component
    var _nsaWebView by mutableStateOf(ContactInfoViewModel())
        private set

    /**
     * Replaces the Compose-held web component and passes it the token repository, so call this
     * before startProfile relies on its client.
     */
    fun setNSAWebView(wv: ContactInfoViewModel) {
        _nsaWebView = wv
        _nsaWebView.setTokenServiceRepository(tokenServiceRepository)
    }

    fun startProfile(url: String) {
        // Load the web content only for a non-blank URL
        if (url.isNotBlank()) {
            // When login is required, no cookies are set and no URL is loaded; the login route
            // gets "contactinfoprofileview" as its second argument.
            if (!GlobalOauthValues.isRequireLoginForWebView()) {
                // A null client means nothing is loaded, and the URL is set only if the cookie
                // callback reports true.
                _nsaWebView._webViewClient?.let { client ->
                    client.setWebViewCookies(url) { cookie ->
                        if (cookie) {
                            _nsaWebView.setUrl(url)
                        }
                    }
                }
            }
            else{
                navigateToLoginScreen()
            }
        }
    }

    fun close() {
        contactInfoProfileRouteManager.navigateTo(NavigatorDest("Close"))
    }


    override fun showDialog(title: String?, text: String?) {
        // Only one dialog shows at a time, so a call made while one is visible is dropped; a null
        // title or text falls back to the default messages.
        if (!dialogNavigator.dialogState.value.showDialog) {
            dialogNavigator.onShowDialog(
                title ?: "Looks like something went wrong",
                text ?: "Please try again."
            )
        }
    }

    override fun isNSA(): Boolean = GlobalLibraryValues.isNSAEnabled()

    override fun setRouteManager(routeManager: RouteManager) {
        // Any other RouteManager type is ignored and leaves the field as it was, which may still
        // be unset.
        if(routeManager is ContactInfoProfileRouteManager){
            contactInfoProfileRouteManager = routeManager
        }
    }

    /**
     * Declared nullable, but if no manager was accepted it throws instead of returning null.
     */
    override fun getRouteManager(): RouteManager? {
        return contactInfoProfileRouteManager
    }

    override fun getGeneralNavigator(): GeneralNavigator {
        return navigator
    }

    fun navigateToDashboard(){
        contactInfoProfileRouteManager.navigateTo(NavigatorDest("dashboard"))
    }

    fun navigateToLoginScreen() {
        // The same destination the web bridge sends for an "ro" request.
        contactInfoProfileRouteManager.navigateTo(
            NavigatorDest(
                "loginf",
                "contactinfoprofileview"
            )
        )
    }
}
