/*
 * Bridges messages from the activation web page to native navigation and state. Each message
 * reaches onProcess as an action, a list of types and an optional JSON payload. For requests,
 * every matching type fires its own route, so one message can trigger several. For responses,
 * exactly one branch runs: token refresh, cart count or account creation. The cart count and
 * nav-icon flags are held as Compose state and read back through the IWebBridge getters at the end
 * of the class.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.activation

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues
import com.selnonia.generic.myaccountlibrary.MyAccountFirebaseLogs
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues
import com.selnonia.generic.myaccountlibrary.qm.QMEvent
import com.selnonia.generic.myaccountlibrary.qm.QMEventManager
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseCreateAccount
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.IWebBridge
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.NavigatorDest
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.accountmgt.AccountMgtViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.WebViewModel
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WebActivationViewModel : WebViewModel<DeviceActivateViewModel, WebActivationWebViewClient>(), IWebBridge {
    /**
     * Compose-observable state, so any UI reading these recomposes when a bridge message changes
     * them; writes are private to this class.
     */
    var _totalItemCountInShopCart by mutableStateOf(0)
        private set
    var _isMiniCartAvailable by mutableStateOf(false)
        private set
    var _isAgenticAvailable by mutableStateOf(false)
        private set

    /**
     * Only writer of the cart count; the shop response path calls it with the payload's
     * totalItemCount, or 0 when that is absent.
     */
    fun setTotalItemCountInShopCart(totalItemCount: Int) {
        _totalItemCountInShopCart = totalItemCount
    }

    override fun onProcess(action: String, types: ArrayList<String>, payload: JsonElement?) {
        // Work runs on the main dispatcher because it navigates and updates Compose state; the
        // action is matched ignoring case, and any action other than request or response does
        // nothing.
        viewModelScope.launch(Dispatchers.Main) {
            // Request types are checked one after another rather than as alternatives, so a types
            // list such as [activated, dashboard] fires both routes in that order.
            if (action.equals("request", true)) {
                if (types.contains("close")) {
                    // For NSA users, close leaves the flow entirely; otherwise it navigates back
                    // to the web activation destination.
                    if (_viewModel.isNSA()) {
                        routeTo(NavigatorDest("Close"))
                    }
                    else {
                        navigateTo(NavigatorDest("webviewactivation"))
                    }
                }

                if (types.contains("otheractivation")) {
                    routeTo(NavigatorDest("launched_webview_other_activation"))
                }

                if (types.contains("dashboard")) {
                    routeTo(NavigatorDest("dashboard"))
                }

                // Both activated variants send the success event, set the global completion flag
                // and log with the OAuth email; they differ only in the dashboard destination.
                if (types.contains("activated")) {
                    sendActivationSuccessQMEvent()
                    GlobalLibraryValues.setActivationCompleted(true)
                    MyAccountFirebaseLogs.setEventLogs(
                        "Activation_Successful_v3", GlobalOauthValues.getOauthEmail(), "", "")
                    navigateTo(NavigatorDest("launched_dashboard"))
                }

                if (types.contains("activated_esim")) {
                    sendActivationSuccessQMEvent()
                    GlobalLibraryValues.setActivationCompleted(true)
                    MyAccountFirebaseLogs.setEventLogs(
                        "Activation_Successful_v3", GlobalOauthValues.getOauthEmail(), "", "")
                    navigateTo(NavigatorDest("launched_dashboard_esim"))
                }

                if (types.contains("ro")) {
                    // The second argument names the flow to come back to and matches the value the
                    // web view client reports from getCurrentFlow.
                    routeTo(NavigatorDest("loginf", "webviewactivation"))
                }

                // Routes only on a successful result with a known flow type: {flowType: x, result:
                // SUCCESS} routes with the whole payload serialized as details, while a missing
                // flowType leaves activationType blank and nothing happens.
                if (types.contains("completed")) {
                    var activationType = ""
                    var status = ""
                    var details = ""
                    payload?.let {
                        val payloadObj = it.asJsonObject
                        details = Gson().toJson(payloadObj)
                        payloadObj["flowType"]?.let { flowType ->
                            activationType = flowType.asString ?: ""
                        }
                        payloadObj["result"]?.let { result ->
                            status = result.asString ?: ""
                        }
                    }

                    if (status.equals("success", true) && activationType.isNotBlank()) {
                        routeTo(NavigatorDest("nsaTransCompleted", details))
                    }
                }

                if (types.contains("shownativenavicons")) {
                    // Each recognised icon name turns its flag on and unknown names are skipped;
                    // nothing in this class turns a flag back off, so an icon announced once stays
                    // available while this view model lives.
                    var nativeIcons: JsonArray? = null
                    payload?.let {
                        it.asJsonObject?.let { payloadObj ->
                            nativeIcons = payloadObj.get("icons")?.asJsonArray
                        }
                        nativeIcons?.let { icons ->
                            for (icon in icons) {
                                icon.asString?.let { iconStr ->
                                    if (iconStr.equals("mini-cart", true)) {
                                        _isMiniCartAvailable = true
                                    } else if (iconStr.equals("agentic", true)) {
                                        _isAgenticAvailable = true
                                    }
                                }
                            }
                        }
                    }
                }

                if (types.contains("genericaction")) {
                    var payloadString = ""
                    payload?.let {
                        it.asString?.let { str ->
                            payloadString = str
                        }
                    }
                    // The route is taken even without a string payload, in which case an empty
                    // string is passed along.
                    routeTo(NavigatorDest("nasNavigateToDashboard", payloadString))
                }
            }
            else if (action.equals("response", true)) {
                // Response types are exclusive: refreshedtoken wins over shop, and shop wins over
                // account handling.
                if (types.contains("refreshedtoken")) {
                    payload?.let {
                        val payLoadObj = payload.asJsonObject
                        AccountMgtViewModel.handleRefreshedTokens(payLoadObj)
                    }
                }
                else {
                    val isCreateLightAccount = types.contains("shop")
                    if (isCreateLightAccount) {
                        payload?.let {
                            // A missing totalItemCount becomes 0, which replaces the previous
                            // count rather than keeping it.
                            val totalItemCount = it.asJsonObject.get("totalItemCount")?.asInt ?: 0
                            setTotalItemCountInShopCart(totalItemCount)
                        }
                    }
                    else {
                        val isRegisteredUser = types.contains("accountcreated")

                        // Authenticated overrides accountcreated: with both present
                        // isAccountCreated is false, and with only accountcreated it is true.
                        val isOkta = types.contains("authenticated")
                        payload?.let {
                            try {
                                var email = ""
                                // The payload's email is preferred; when it is absent or blank,
                                // the email from the OAuth web payload is used instead.
                                it.asJsonObject.get("email")?.let { emailElement ->
                                    email = emailElement.asString
                                }
                                if(email.isBlank()) {
                                    email = GlobalOauthValues.getOauthEmailFromWebROPayload()
                                }
                                val responseObj = Gson().fromJson(payload, ResponseCreateAccount::class.java)
                                val isAccountCreated = if (isOkta) false else isRegisteredUser
                                val responseHandled = AccountMgtViewModel.handleCreatedAccount(responseObj!!, email, isAccountCreated)
                                // A handler result with returnValue false is turned into an
                                // exception carrying respDescr, so it reaches the same alert as
                                // parse failures.
                                if (!responseHandled.returnValue)
                                    throw Exception(responseHandled.respDescr)
                            } catch (e: Exception) {
                                // Quote the message as a JS string literal so quotes or line breaks can't break the script
                                val js = "javascript:alert(${Gson().toJson(e.message.toString())})"
                                callJSFunc(js)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shared by both activated variants, so the same event is sent for standard and eSIM
     * activation.
     */
    private fun sendActivationSuccessQMEvent() {
        QMEventManager.sendEvent(QMEvent.TW_ADD_LINE_SUCCESSFUL)
    }
    /**
     * These overrides expose the Compose state through the IWebBridge interface.
     */
    override fun getTotalItemCountInShopCart(): Int {
        return _totalItemCountInShopCart
    }

    override fun isMiniCartAvailable(): Boolean {
        return _isMiniCartAvailable
    }

    override fun isAgenticAvailable(): Boolean {
        return _isAgenticAvailable
    }
}
