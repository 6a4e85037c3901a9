/*
 * Receives string messages from web content through the JavaScript bridge and parses them as JSON.
 * It normalizes the action and type values, stores any webPayload as the web auth RO token, and
 * then forwards action, types and payload to the wrapped view model's onProcess.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common

import android.webkit.JavascriptInterface

import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues
import com.pelvatix.nsawebview.CommonWebJSInterface
import com.pelvatix.nsawebview.IWebJS

class WebJSInterface<T : IWebJS>(vm: T) : CommonWebJSInterface(vm) {
    private var webVM: T=vm

    @JavascriptInterface
    fun postMessage(message: String) {
        val msg = toJson(message)
        val action = msg?.get("action")?.asString
        // A message that parses to null or has a null or blank action is dropped and never reaches
        // onProcess.
        if (!action.isNullOrBlank()) {

            // "type" may be a JSON array or a single value. Blank entries are skipped, and each
            // kept entry is trimmed and lowercased, so [" Bill ", ""] becomes ["bill"].
            val type: ArrayList<String> = ArrayList()
             msg?.get("type")?.let {
                if (it.isJsonArray) {
                    it.asJsonArray?.forEach { item ->
                        item?.let {

                            if (item.asString.isNotBlank()) {
                                type.add(item.asString.trim().lowercase())
                            }
                        }
                    }
                } else {
                    if (it.asString.isNotBlank()) type.add(it.asString.trim().lowercase())
                }
            }

            val payload = msg?.get("payload")
            // The web payload is kept as the web auth RO token
            msg?.get("webPayload")?.let { wp ->
                    GlobalOauthValues.setWebAuthROToken(wp.toString())

            }

            // The token is stored before this call. The action is lowercased but not trimmed, and
            // the payload is passed on as the raw JSON element, or null when absent.
            webVM.onProcess(action.lowercase(), type, payload)
        }
    }
}
