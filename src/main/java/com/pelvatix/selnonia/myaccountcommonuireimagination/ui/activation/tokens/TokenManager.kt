/*
 * Reads the user's OAuth state from GlobalOauthValues and turns it into a SharedToken, then into
 * JSON. getCurrentTokens either builds the payload, returns null for guests and logged-out users,
 * or throws when a token check fails. getCurrentTokensByJSON serializes that result with Gson, and
 * notifyViaJS builds a page script.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.activation.tokens

import com.google.gson.Gson
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.exception.InvalidTokenTypeException

class TokenManager {

    companion object {
        @Throws(InvalidTokenTypeException::class)
        fun getCurrentTokens() : SharedToken? {
            var tokenPayload : SharedToken? = null
            // Guests and logged-out users get null instead of an exception; only a logged-in
            // non-guest with a bad token throws.
            if (!GlobalOauthValues.isGuestUser()) {
                if (GlobalOauthValues.isLoggedIn()) {
                    if (GlobalOauthValues.getAuthTokenROorCCP() != null && GlobalOauthValues.getAuthTokenROorCCP().isNotEmpty()) {
                        if (GlobalOauthValues.isTokenValidROorCCP()) {
                            if (GlobalOauthValues.isTokenValidWebAuthRO()) {
                                // Only the web RO token is filled in; ro and rons stay null and
                                // sourceSystem is fixed to APP.
                                tokenPayload = SharedToken(
                                        ro = null,
                                        rons = null,
                                        webRO = WebToken (GlobalOauthValues.getWebAuthROToken()),
                                        account_id = GlobalOauthValues.getAccountId(),
                                        brandName = GlobalLibraryValues.getBrand(),
                                        sourceSystem = "APP",
                                        email = GlobalOauthValues.getOauthEmail()
                                )
                            }else{
                                // All three failed checks throw the same message, so it does not
                                // show which check failed.
                                throw InvalidTokenTypeException("No RO CCP Auth Token")
                            }
                        }else {
                            throw InvalidTokenTypeException("No RO CCP Auth Token")
                        }
                    } else {
                        throw InvalidTokenTypeException("No RO CCP Auth Token")
                    }
                }
            }
            return tokenPayload
        }

        @Throws(InvalidTokenTypeException::class)
        fun getCurrentTokensByJSON() : String {
            var payloadString = ""
            val tokenPayload = getCurrentTokens()
            if (tokenPayload != null) {
                // Gson uses the property names as JSON keys, so renaming a field changes the
                // output; by default it leaves out the null ro and rons.
                val payLoadJson = Gson().toJson(tokenPayload)
                payloadString = payLoadJson
            }
            return payloadString
        }

        fun notifyViaJS(): String {
            return callSetTokenDetail()
        }

        // Builds a script that passes the token to the page's setTokenDetails function once the DOM is loaded.
        private fun callSetTokenDetail(token:String=""): String {
            // The token is inserted unquoted, so it must already be a JavaScript expression; the
            // typeof check stops pages without setTokenDetails from failing.
            val strVar= """document.addEventListener('DOMContentLoaded', function() {
if(typeof setTokenDetails === "function") {    setTokenDetails(${token.trim()}); 
}});"""
            return strVar
        }
    }
}
