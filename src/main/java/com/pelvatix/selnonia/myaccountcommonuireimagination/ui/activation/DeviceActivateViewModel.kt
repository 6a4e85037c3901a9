/*
 * Drives the device-activation screens, keeping their UI state and choosing where each activation
 * request goes. The close flag and progress bar are StateFlows. The current destination, the web
 * view model, the URLs and the data holder are Compose state, so composables that read them
 * recompose when they change. startActivation picks one of three paths: the NSA web view, the
 * web-view activation feature, or plain route-manager navigation. Web view paths without an
 * explicit URL set cookies first and only then load the page and navigate to
 * "launched_webviewactivation". setRouteManager must run before any method that uses
 * deviceActivateRouteManager.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.activation

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

import com.selnonia.generic.myaccountlibrary.getSduiBaseUrl
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues
import com.selnonia.generic.myaccountlibrary.MyAccountFirebaseLogs
import com.selnonia.generic.myaccountlibrary.activation.repository.ITokenServiceRepository
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues
import com.selnonia.generic.myaccountlibrary.qm.QMEvent
import com.selnonia.generic.myaccountlibrary.qm.QMEventManager
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.CommonUIGlobalValuesV2Interface
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.DeviceActivateDataHolder
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.DeviceTypeActivateRouteManager
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.GeneralNavigator
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.IViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.NavigatorDest
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.RouteManager
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.WebDialogNavigator

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Gets its global values, token repository and general navigator by injection, and implements
 * IViewModel so shared screens can reach its route manager, navigator and dialog handling.
 */
class DeviceActivateViewModel @Inject constructor(
    private val commonUIGlobalValues: CommonUIGlobalValuesV2Interface,
    private val tokenServiceRepository: ITokenServiceRepository,
    val navigator: GeneralNavigator
) : ViewModel(), IViewModel {

    /**
     * Assigned only through setRouteManager; reading it before then throws
     * UninitializedPropertyAccessException, so close, the navigate helpers and the non-web-view
     * branch of startActivation all depend on that call.
     */
    lateinit var deviceActivateRouteManager: RouteManager
    /**
     * Private mutable flag exposed read-only as closeAction; setCloseAction and resetCloseAction
     * are the only writers.
     */
    private val _onCloseAction = MutableStateFlow(false)
    val closeAction: StateFlow<Boolean> = _onCloseAction
    private val _progressBar = MutableStateFlow(false)
    val progressBar: StateFlow<Boolean> = _progressBar
    /**
     * Holds the dialog state that showDialog checks so that a second dialog is not stacked over
     * one already shown.
     */
    val dialogNavigator: WebDialogNavigator<DeviceActivateViewModel> = WebDialogNavigator()

    /**
     * Starts at "webviewactivation" and changes through updateCurrentNavDestination.
     */
    private val navDestinationState = mutableStateOf("webviewactivation")
    /**
     * Replaced by setNSAWebView; _startActivation and startActivation load URLs into whichever
     * instance is stored here.
     */
    private val nsaWebViewState = mutableStateOf(WebActivationViewModel())
    private val urlActivateDiffDeviceState = mutableStateOf("")
    private val nsaUrlState = mutableStateOf("")
    private val deviceActivateHolderState = mutableStateOf(DeviceActivateDataHolder())

    /**
     * Reads the flow's current value directly, without collecting it.
     */
    fun getCloseAction_2(): Boolean {
        return _onCloseAction.value
    }

    fun setCloseAction() {
        _onCloseAction.value = true
    }

    fun resetCloseAction() {
        _onCloseAction.value = false
    }

    /**
     * True only when the brand string matches this exact value and the web view activation feature
     * is on.
     */
    fun shouldShowNewDeviceTypeActivation(): Boolean {
        return GlobalLibraryValues.getBrand() == "TOTAL_WIRELESS" && GlobalLibraryValues.isWebViewActivationFeature();
    }


    private fun showProgressBar() {
        _progressBar.value = true
    }

    private fun dismissProgressBar() {
        _progressBar.value = false
    }

    private fun setCurrentNavDestination(value: String) {
        navDestinationState.value = value
    }

    fun getCurrentNavDestination():String{
        return navDestinationState.value
    }

    fun updateCurrentNavDestination(route: String) {
        setCurrentNavDestination(route)
    }

    private fun set_nsaWebView(value: WebActivationViewModel) {
        nsaWebViewState.value = value
    }

    fun get_nsaWebView(): WebActivationViewModel {
        return nsaWebViewState.value
    }

    /**
     * Hands every web view model stored here the same token repository, so a freshly built
     * WebActivationViewModel works once passed in.
     */
    fun setNSAWebView(wv: WebActivationViewModel) {
        set_nsaWebView(wv)
        get_nsaWebView().setTokenServiceRepository(tokenServiceRepository)
    }

    private fun set_urlActivateDiffDevice(s: String) {
        urlActivateDiffDeviceState.value = s
    }

    fun get_urlActivateDiffDevice(): String {
        return urlActivateDiffDeviceState.value
    }

    fun setUrlActivateDiffDevice(text: String) {
        set_urlActivateDiffDevice(text)
    }

    private fun set_nsaUrl(value: String) {
        nsaUrlState.value = value
    }

    fun get_nsaUrl(): String{
        return nsaUrlState.value
    }

    fun setNSAUrl(text: String) {
        set_nsaUrl(text)
    }

    private fun set_deviceActivateHolder(dataHolder: DeviceActivateDataHolder) {
        deviceActivateHolderState.value = dataHolder
    }

    fun get_deviceActivateHolder(): DeviceActivateDataHolder{
        return deviceActivateHolderState.value
    }

    /**
     * Stores the result of holder.copy, called with holder's own esn and sim passed positionally.
     */
    fun setDeviceActivateHolder(holder: DeviceActivateDataHolder) {
        set_deviceActivateHolder(
            holder.copy(
                holder.esn,
                holder.sim
            )
        )
    }

    /**
     * With NSA on, joins the SDUI base URL to the NSA entry endpoint; otherwise returns the plain
     * entry endpoint, whose nullability passes through to the caller.
     */
    private fun entryURL(): String? {
        if (this.isNSA()) {
            return getSduiBaseUrl() + GlobalLibraryValues.getNSADoWebActivationEntryEndpoint()
        } else {
            return GlobalLibraryValues.getWebActivationEntryEndpoint()
        }
    }

    /**
     * A signed-in (non-guest) user is sent to login when the web view requires it. Otherwise the
     * page loads only after setWebViewCookies reports success. If the web view client is null or
     * the cookie callback reports false, nothing is loaded and no navigation happens.
     */
    private fun _startActivation(path: String) {
        if (!GlobalOauthValues.isGuestUser() && GlobalOauthValues.isRequireLoginForWebView()) {
            navigateToLoginScreen()
        } else {
            MyAccountFirebaseLogs.setEventLogs("Activation_User_Initiated_v3", GlobalOauthValues.getOauthEmail(), "", "")
            get_nsaWebView()._webViewClient?.let {
                it.setWebViewCookies(path) { isCookieSet ->
                    // Only load the page once the cookies are in place
                    if(isCookieSet) {
                        get_nsaWebView().setUrl(path)
                        navigator.navigate(dest = NavigatorDest("launched_webviewactivation"))
                    }
                }
            }
        }
    }

    /**
     * Example: with NSA on, url null and the stored NSA URL blank, the path becomes the SDUI base
     * plus the NSA entry endpoint and goes through _startActivation. With NSA off, the feature off
     * and url "x", the route manager gets "navigateurl" with "x".
     */
    fun startActivation(url:String?  = null) {
        if (this.isNSA()) {
            this.sendActivationInitiatedQMEvent()
            // A non-blank explicit URL loads straight into the web view, skipping both the login
            // check and the cookie step.
            if(url != null && !url.isBlank()) {
                MyAccountFirebaseLogs.setEventLogs("Activation_Different_Device_Web_v3", GlobalOauthValues.getOauthEmail(), "", "")
                get_nsaWebView().setUrl(url)
                navigator.navigate(dest = NavigatorDest("launched_webviewactivation"))
            }else{
                var path = get_nsaUrl()
                // A stored NSA URL takes priority over the computed entry URL.
                path = if (path.isBlank()) entryURL()!! else path
                _startActivation(path)
            }
        }else{
            if (GlobalLibraryValues.isWebViewActivationFeature()) {
                this.sendActivationInitiatedQMEvent()
                if(url != null && !url.isBlank()) {
                    MyAccountFirebaseLogs.setEventLogs("Activation_Different_Device_Web_v3", GlobalOauthValues.getOauthEmail(), "", "")
                    get_nsaWebView().setUrl(url)
                    navigator.navigate(dest = NavigatorDest("launched_webviewactivation"))
                }else{
                    _startActivation(GlobalLibraryValues.getWebActivationEntryEndpoint()!!)
                }
            } else {
                // Without the web view feature, activation is handed to the route manager and
                // logged under event names without the "_v3" suffix.
                if(url != null && !url.isBlank()) {
                    MyAccountFirebaseLogs.setEventLogs("Activation_Different_Device_Web", GlobalOauthValues.getOauthEmail(), "", "")
                    deviceActivateRouteManager.navigateTo(NavigatorDest("navigateurl",url))
                }else{
                    MyAccountFirebaseLogs.setEventLogs("Activation_User_Initiated", GlobalOauthValues.getOauthEmail(), "", "")
                    deviceActivateRouteManager.navigateTo(NavigatorDest("baunavigationscreen"))
                }
            }
        }
    }

    fun close() {
        deviceActivateRouteManager.navigateTo(NavigatorDest("Close"))
    }

    /**
     * Sends the guest event when the user is a guest and the existing-customer event otherwise.
     */
    private fun sendActivationInitiatedQMEvent() {
        if (GlobalOauthValues.isGuestUser()) {
            QMEventManager.sendEvent(QMEvent.TW_BEGIN_ADD_LINE_GUEST)
        } else {
            QMEventManager.sendEvent(QMEvent.TW_BEGIN_ADD_LINE_EXISTING_CUSTOMER)
        }
    }

    /**
     * Does nothing while a dialog is already showing; a null title or text is replaced with the
     * generic wording below.
     */
    override fun showDialog(title: String?, text:String?) {
        if (!dialogNavigator.dialogState.value.showDialog) {
            dialogNavigator.onShowDialog(
                title ?: "Looks like something went wrong",
                text ?: "Please try again."
            )
        }
    }

    override fun isNSA(): Boolean{
        return GlobalLibraryValues.isNSAEnabled()
    }

    /**
     * A manager of any other type is ignored, leaving the earlier value, or none, in place.
     */
    override fun setRouteManager(routeManager: RouteManager) {
        if( routeManager is DeviceTypeActivateRouteManager){
            deviceActivateRouteManager = routeManager
        }
    }

    override fun getRouteManager(): RouteManager {
        return deviceActivateRouteManager
    }

    fun navigateToSimCardInstruction() {
        deviceActivateRouteManager.navigateTo(NavigatorDest("navigateurl", commonUIGlobalValues.pSimInstructUrl))
    }

    fun navigateToDashboard() {
        deviceActivateRouteManager.navigateTo(NavigatorDest("dashboard"))
    }

    /**
     * Goes through the general navigator rather than the route manager, so it works before
     * setRouteManager is called.
     */
    fun navigateToWebActivationEntry() {
        navigator.navigate(NavigatorDest("webviewactivation"))
    }

    /**
     * Passes "webviewactivation" as the second argument of the "loginf" destination.
     */
    fun navigateToLoginScreen() {
        deviceActivateRouteManager.navigateTo(NavigatorDest("loginf","webviewactivation"))
    }

    override fun getGeneralNavigator(): GeneralNavigator {
        return navigator
    }

    fun navigateToWebsiteLink() {
        deviceActivateRouteManager.navigateTo(NavigatorDest("navigateurl", commonUIGlobalValues.websiteUrl))
    }

}
