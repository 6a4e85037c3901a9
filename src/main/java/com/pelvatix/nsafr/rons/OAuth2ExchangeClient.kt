package com.pelvatix.nsafr.rons

import com.google.gson.JsonObject
import com.pelvatix.nsafr.FRClient
import org.forgerock.android.auth.FRListener
import org.forgerock.android.auth.exception.AuthenticationRequiredException

/**
 *
 * A class responsible for exchanging the validated Access Token for the RONS token.
 * This is done by sending a request to the accessTokenUrl with the Access token.
 */
class OAuth2ExchangeClient(private val accessTokenUrl: String) {

    /**
     * The client id and scope are fixed for both grants.
     */
    companion object {
        private const val CLIENT_ID = "tw-rons-client"
        private const val CONTENT_TYPE = "application/x-www-form-urlencoded"
        private const val SCOPE = "rons email profile"
    }
    /**
     * Exchanges ForgeRock Access Token for the RONS Token by calling accessTokenUrl
     */
    fun exchangeFor(subjectToken: String, listener: FRListener<RONSToken>) {
        // The ForgeRock access token is sent as the password of a password grant, not as a
        // dedicated token field.
        val data = mapOf(
            "client_id" to CLIENT_ID,
            "grant_type" to "password",
            "password" to subjectToken,
            "scope" to SCOPE
        )
        val headers = mapOf(
            "Content-Type" to CONTENT_TYPE,
            "Accept-API-Version" to "resource=2.1, protocol=1.0",
            "channelId" to "MFA-ANDROID"
        )
        // A new FRClient is built for each request against accessTokenUrl.
        FRClient(accessTokenUrl).makeRequest(
            data,
            headers,
            object : FRListener<JsonObject> {
                override fun onSuccess(result: JsonObject) {
                    // The token keeps this client so that it can later refresh itself through
                    // refresh().
                    listener.onSuccess(RONSToken(this@OAuth2ExchangeClient, result))
                }

                override fun onException(e: Exception) {
                    // Every failure, whatever its cause, reaches the caller wrapped in
                    // AuthenticationRequiredException.
                    listener.onException(AuthenticationRequiredException(e))
                }
            }
        )
    }

    /**
     * Refreshes already issued RONS Token by calling accessTokenUrl. Grant type is refresh_token
     */
    fun refresh(refreshToken:String,listener: FRListener<RONSToken>) {
        // Uses the same client id, scope and headers as exchangeFor; only the grant changes to
        // refresh_token.
        val data = mapOf(
            "client_id" to CLIENT_ID,
            "grant_type" to "refresh_token",
            "refresh_token" to refreshToken,
            "scope" to SCOPE
        )
        val headers = mapOf(
            "Content-Type" to CONTENT_TYPE,
            "Accept-API-Version" to "resource=2.1, protocol=1.0",
            "channelId" to "MFA-ANDROID"
        )
        FRClient(accessTokenUrl).makeRequest(
            data,
            headers,
            object : FRListener<JsonObject> {
                override fun onSuccess(result: JsonObject) {
                    listener.onSuccess(RONSToken(this@OAuth2ExchangeClient, result))
                }

                override fun onException(e: Exception) {
                    listener.onException(AuthenticationRequiredException(e))
                }
            }
        )
    }
}
