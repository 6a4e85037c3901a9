/*
 * Wraps a JSON token response from OAuth2ExchangeClient, reading its fields once at construction
 * and fixing an absolute expiry time from expires_in. Callers use getAccessToken(), which returns
 * this token while it is unexpired and otherwise blocks on a refresh-token request through the
 * same client, returning the new token and reporting failures as AuthenticationRequiredException.
 */
package com.pelvatix.nsafr.rons

import com.google.gson.JsonObject
import java.util.Date
import org.forgerock.android.auth.AccessToken
import org.forgerock.android.auth.FRListener
import org.forgerock.android.auth.FRListenerFuture
import org.forgerock.android.auth.exception.AuthenticationRequiredException

class RONSToken(private val client: OAuth2ExchangeClient, exchangedToken: JsonObject) {
    /**
     * A missing access_token key makes construction throw, as do missing scope, token_type or
     * expires_in keys below.
     */
    val accessToken: String = exchangedToken["access_token"].asString
    val refreshToken: String?
    private var issuedTokenType: String? = null
    private val tokenType: String
    val expiresIn: Long
    private val scope: AccessToken.Scope
    private val expiration: Date
    private val idToken: String?

    init {
        // Optional: null when the response has no refresh_token, which later rules out refreshing.
        refreshToken = if (exchangedToken["refresh_token"] != null)  exchangedToken["refresh_token"].asString else null
        if (exchangedToken.has("issued_token_type")) {
            issuedTokenType = exchangedToken["issued_token_type"].asString
        }
        val scope = exchangedToken["scope"].asString
        tokenType = exchangedToken["token_type"].asString
        expiresIn = exchangedToken["expires_in"].asLong
        this.scope = AccessToken.Scope.parse(scope)
        // expires_in is in seconds, so for 3600 the expiry is construction time plus 3,600,000 ms.
        expiration = Date(System.currentTimeMillis() + expiresIn * 1000)

        idToken = if (exchangedToken["id_token"] != null) exchangedToken["id_token"].asString else null
    }

    val isExpired: Boolean
        get() = isExpired(threshold = 0L)

    /**
     * threshold is in seconds: with 60 this is true once fewer than 60 seconds remain, and the
     * isExpired property passes 0.
     */
    fun isExpired(threshold: Long): Boolean {
        val thresholdTimeStamp = Date(System.currentTimeMillis() + threshold * 1000)
        return expiration.before(thresholdTimeStamp)
    }

    private fun getAccessToken(listener: FRListener<RONSToken>?) {
        if (this.refreshToken != null) {
            client.refresh(refreshToken,object : FRListener<RONSToken> {
                    override fun onSuccess(result: RONSToken) {
                        listener?.onSuccess(result)
                    }

                    override fun onException(e: Exception) {
                        listener?.onException(e)
                    }
                }
            )
        } else {
            // Without a refresh token nothing can renew it, so report it instead of leaving the caller waiting
            listener?.onException(IllegalStateException("No refresh token available"))
        }
    }

    @Throws(AuthenticationRequiredException::class)
    fun getAccessToken(): RONSToken {
        // The refresh is asynchronous, so the future blocks this thread until the listener fires;
        // any error, including a missing refresh token, is rethrown as
        // AuthenticationRequiredException.
        if (isExpired) {
            val listener = FRListenerFuture<RONSToken>()
            getAccessToken(listener)
            val token: RONSToken? = try {
                listener.get()
            } catch (e: Exception) {
                throw AuthenticationRequiredException(e)
            }
            return token!!
        }
        return this
    }


}
