package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.IWebBridge
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.NavigatorDest
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.accountmgt.AccountMgtViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Handles messages from the page through IWebBridge and keeps cart and icon state for the native
 * UI.
 */
class GenericWebViewModel : WebViewModel<GenericViewModel, GenericWebViewClient>(), IWebBridge {
    var _totalItemCountInShopCart: Int by mutableStateOf(0)
        private set

    var _isMiniCartAvailable by mutableStateOf(false)
        private set

    var _isAgenticAvailable by mutableStateOf(false)
        private set

    fun setTotalItemCountInShopCart(totalItemCount: Int) {
        _totalItemCountInShopCart = totalItemCount
    }

    override fun onProcess(action: String, types: ArrayList<String>, payload: JsonElement?) {
        // This runs on Main because it writes Compose state and navigates.
        viewModelScope.launch(Dispatchers.Main) {
            // The action is matched ignoring case, but types are matched exactly. The first type
            // found in this chain wins.
            if (action.equals("request", true)) {
                if (types.contains("close")) {
                    this@GenericWebViewModel.navigateTo(NavigatorDest("webview_close"))
                } else if (types.contains("dashboard")) {
                    this@GenericWebViewModel.routeTo(NavigatorDest("dashboard"))
                } else if (types.contains("ro")) {
                    this@GenericWebViewModel.routeTo(NavigatorDest("loginf", "genericwebview"))
                } else if (types.contains("completed")) {
                    // This navigates only when result equals "success" in any case and flowType is
                    // non-blank. For example, {"flowType":"x","result":"SUCCESS"} is passed on as
                    // its JSON string.
                    var navigateToTransCompletedScreen = false
                    var flowType = ""
                    var result = ""
                    val payloadGson: String? = payload?.let { nonNullPayload ->
                        val detailsPayload = nonNullPayload.asJsonObject
                        val detailsPayloadGson = Gson().toJson(detailsPayload)
                        flowType = detailsPayload["flowType"]?.asString ?: ""
                        result = detailsPayload["result"]?.asString ?: ""
                        detailsPayloadGson
                    }
                    if (result.equals("success", true) && !flowType.isNullOrBlank()) {
                        navigateToTransCompletedScreen = true
                    }

                    if (navigateToTransCompletedScreen) {
                        this@GenericWebViewModel.routeTo(
                            NavigatorDest(
                                "nsaTransCompleted", payloadGson ?: ""
                            )
                        )
                    }
                } else if (types.contains("shownativenavicons")) {
                    // These flags are only ever set true here and never reset. Icons other than
                    // these two are ignored.
                    var icons: JsonArray? = null
                    payload?.let {
                        icons = it.asJsonObject?.get("icons")?.asJsonArray 
                    }
                    icons?.let { jsonArray ->
                        for(i in jsonArray){
                            i.asString?.let {
                                if(it.equals("mini-cart", true)){
                                    _isMiniCartAvailable = true
                                }else if(it.equals("agentic", true)){
                                    _isAgenticAvailable = true
                                }
                            }
                        }
                    } 
                } else if (types.contains("print")) {
                    // Nothing is printed while the web view is null.
                    _viewModel._nsaWebView._webView?.let { 
                        it.printScreen(_viewModel.flowTitle)
                    }
                } else if (types.contains("genericaction")){
                    val payloadGson: String? = payload?.let { nonNullPayload ->
                        val payloadObj = nonNullPayload.asJsonObject
                        Gson().toJson(payloadObj)
                    }
                    // This always routes, with an empty string when there is no payload.
                    this@GenericWebViewModel.routeTo(
                        NavigatorDest(
                            "nasNavigateToDashboard", payloadGson ?: ""
                        )
                    )
                }
            } else if (action.equals("response", true)) {
                if (types.contains("refreshedToken")) {
                    payload?.let {
                        val tokenInfo: JsonObject = it.asJsonObject
                        AccountMgtViewModel.handleRefreshedTokens(tokenInfo)
                    }
                } else if(types.contains("shop")){
                    payload?.let {
                        val jsonObject = it.asJsonObject
                        // A missing count is treated as 0.
                        val totalItemCount = jsonObject.get("totalItemCount")?.asInt?:0
                        setTotalItemCountInShopCart(totalItemCount)
                    }
                }
            }
        }
    }

    override val totalItemCountInShopCart: Int
        get() = _totalItemCountInShopCart

    override fun isMiniCartAvailable(): Boolean {
        return _isMiniCartAvailable
    }

    override fun isAgenticAvailable(): Boolean {
        return _isAgenticAvailable
    }
}
