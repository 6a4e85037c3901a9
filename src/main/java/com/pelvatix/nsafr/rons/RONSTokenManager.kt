/*
 * Requests a token exchange through the shared client and relays the outcome to an optional
 * listener; a null listener still sends the request.
 */
package com.pelvatix.nsafr.rons

import org.forgerock.android.auth.FRListener
import org.forgerock.android.auth.exception.AuthenticationRequiredException

class RONSTokenManager(private val client: OAuth2ExchangeClient) {

    fun get(accessToken:String, listener: FRListener<RONSToken>?) {
        client.exchangeFor(accessToken, object : FRListener<RONSToken> {
            override fun onSuccess(result: RONSToken) {
                listener?.onSuccess(result)
            }

            // exchangeFor already wraps errors, so this adds a second
            // AuthenticationRequiredException layer.
            override fun onException(e: Exception) {
                listener?.onException(
                    AuthenticationRequiredException(e)
                )
            }
        })
    }


}
