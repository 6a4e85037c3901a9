/*
 * Acts as the JavaScript bridge for the contact-info web page. onProcess receives an action, a
 * list of types and an optional JSON payload, then turns them into navigation and Compose state on
 * the main dispatcher. For "request" actions each type is checked on its own, so one message can
 * trigger several steps, in this order: close, dashboard, ro, completed, icons, genericaction. For
 * "response" actions only the first match, refreshedToken or shop, is handled. The getters at the
 * end expose the state set here.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.accountmgt

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.IWebBridge
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.NavigatorDest
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.WebViewModel

import java.util.ArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ContactInfoViewModel : WebViewModel<ContactInfoProfileViewModel, ContactInfoWebViewClient>(),
    IWebBridge {

    // Shop cart item count reported by the web content
    var _totalItemCountInShopCart by mutableStateOf(0)
        private set

    fun setTotalItemCountInShopCart(totalItemCount: Int) {
        _totalItemCountInShopCart = totalItemCount
    }

    // <-- Available dashboard native navigation icons, updated by web content -->

    var _isMiniCartAvailable by mutableStateOf(false)
        private set

    var _isAgenticAvailable by mutableStateOf(false)
        private set

    // <-- Web Bridge (Web View JS Bridge Implementation) -->

    override fun onProcess(
        action: String,
        types: ArrayList<String>,
        payload: JsonElement?) {
        // Runs on Dispatchers.Main so the writes to Compose state and the navigation happen on the
        // main thread.
        viewModelScope.launch(Dispatchers.Main) {
            // The action is matched without regard to case, but the type names must match exactly
            // because ArrayList.contains is case-sensitive.
            if(action.equals("request", true)) {
                if( types.contains("close") ) {
                    navigateTo(NavigatorDest("contactinfoprofileview_close"))
                }
                if(types.contains("dashboard")) {
                    routeTo(NavigatorDest("dashboard"))
                }
                if( types.contains("ro")) {
                    routeTo(
                        NavigatorDest(
                            "loginf",
                            "contactinfoprofileview"
                        )
                    )
                }
                // For example, a payload with flowType "email" and result "SUCCESS" routes to
                // nsaTransCompleted carrying the whole object serialized back to JSON. If result
                // is not "success", or flowType is blank or missing, nothing is routed, and a null
                // payload routes nothing.
                if (types.contains("completed")) {
                    var data = ""
                    var flowType = ""
                    var result = ""
                    payload?.let { json ->
                        val jo = json.asJsonObject
                        val gs = Gson()
                        data = gs.toJson(jo)
                        flowType = jo["flowType"]?.asString ?: ""
                        result = jo["result"]?.asString ?: ""
                    }
                    if (result.equals("success", true) && flowType.isNotBlank() ) {
                        routeTo(NavigatorDest("nsaTransCompleted", data))
                    }
                }

                // Show native navigation buttons
                if (types.contains("shownativenavicons")) {
                    (payload?.asJsonObject?.get("icons"))?.asJsonArray?.let { jsonArray ->
                        jsonArray.forEach { jsonIcon ->
                            val iStr = jsonIcon.asString
                            // Flags are only ever set to true and nothing in this class resets
                            // them, so an icon stays available once reported; other icon names are
                            // ignored.
                            iStr?.let {
                                if ( it.equals("mini-cart", true) ) {
                                    _isMiniCartAvailable = true
                                }
                                else if ( it.equals("agentic", true) ) {
                                    _isAgenticAvailable = true
                                }
                            }
                        }
                    }
                }

                if (types.contains("genericaction")) {
                    // The payload is read as a plain string, and a null payload sends an empty
                    // string.
                    val actionValue = payload?.asString ?: ""
                    routeTo(NavigatorDest("nasNavigateToDashboard", actionValue))
                }
            } else if (action.equals("response", true)) {
                // A refreshedToken response wins over shop; its payload object goes to
                // AccountMgtViewModel.handleRefreshedTokens.
                if ( types.contains("refreshedToken") ) {
                    payload?.let {
                        val tks = it.asJsonObject
                        AccountMgtViewModel.handleRefreshedTokens(tks)
                    }
                }
                else if (types.contains("shop")) {
                    payload?.let {
                        // For example, a payload with totalItemCount 3 gives 3, and an object
                        // without that key gives 0.
                        setTotalItemCountInShopCart((it).asJsonObject["totalItemCount"]?.asInt ?: 0)
                    }
                }
            }
        }
    }

    /**
     * The three IWebBridge getters return the state that onProcess writes.
     */
    override fun getTotalItemCountInShopCart(): Int = _totalItemCountInShopCart

    override fun isMiniCartAvailable(): Boolean = _isMiniCartAvailable

    override fun isAgenticAvailable(): Boolean = _isAgenticAvailable
}
