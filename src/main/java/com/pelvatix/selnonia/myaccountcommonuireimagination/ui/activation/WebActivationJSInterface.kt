/*
 * Bridges JSON messages from a web page to the activation view model: postMessage extracts an
 * action, normalized types and a payload, saves any webPayload as the auth token, then calls
 * onProcess.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.activation

import android.webkit.JavascriptInterface
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues
import com.pelvatix.nsawebview.CommonWebJSInterface
import com.pelvatix.nsawebview.IWebJS
import java.util.Locale

class WebActivationJSInterface (vm: IWebJS): CommonWebJSInterface(vm) {
    private lateinit var activationVM: WebActivationViewModel

    /**
     * activationVM is assigned only when vm is a WebActivationViewModel, and postMessage depends
     * on that assignment.
     */
    init {
        if (vm is WebActivationViewModel)
            activationVM = vm
    }
    @JavascriptInterface
    fun postMessage(message: String) {
        val obj = toJson(message)

        // A missing or blank action ends handling with nothing forwarded.
        val action = obj?.get("action")?.let{
            if (it.asString.isNotBlank()) it.asString else null
        } ?: return

        val type = ArrayList<String>()
        // type may be an array or a single string; entries are trimmed, lowercased and blanks
        // dropped, e.g. [" Scan ", ""] gives ["scan"].
        obj?.get("type")?.let { typeToken ->
            if (typeToken is JsonArray) {
                type.addAll(typeToken.mapNotNull {
                    it?.asString?.let{str->
                        if (str.isNotBlank()) str.trim().lowercase() else null
                    }
                })
            } else {
                typeToken?.asString?.let { str ->
                    if (str.isNotBlank()) type.add(str.trim().lowercase())
                }
            }
        }
        val payload = obj?.get("payload")
        // The web page hands over its auth token as raw JSON text
        obj?.get("webPayload")?.apply {
            // Gson's toString serializes the element, so an object becomes JSON text and a string
            // keeps its quotes.
            GlobalOauthValues.setWebAuthROToken(toString())
        }
        activationVM.onProcess(action.lowercase(), type, payload)
    }
}
