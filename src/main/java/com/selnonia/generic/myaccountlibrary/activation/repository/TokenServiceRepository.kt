/*
 * Refreshes the RO token through OAuth and hands back the token it now holds. Refreshing and
 * reading are separate steps, and they share only the global token store in GlobalOauthValues.
 */
package com.selnonia.generic.myaccountlibrary.activation.repository

import com.selnonia.generic.myaccountlibrary.SelnoniaLogger
import com.selnonia.generic.myaccountlibrary.networking.DispatcherProvider
import com.selnonia.generic.myaccountlibrary.networking.NetworkError
import com.selnonia.generic.myaccountlibrary.networking.Result
import com.selnonia.generic.myaccountlibrary.networking.Success
import com.selnonia.generic.myaccountlibrary.networking.withSafeContext
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.OAuth
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.OauthConstants

import javax.inject.Inject

/**
 * Renews the user's tokens for the web pages, which take them from the app.
 */
class TokenServiceRepository @Inject constructor(
    private val selnoniaLogger: SelnoniaLogger,
    private val oAuth: OAuth,
    private val dispatcher: DispatcherProvider
) : ITokenServiceRepository {

    /**
     * The refresh must finish before the read on the next lines, because the result is read back
     * from GlobalOauthValues, not taken from refreshAccessToken. The log entry and Success are
     * reached only if the refresh returns without throwing.
     */
    override suspend fun updateROToken(): Result<String, NetworkError> = withSafeContext(dispatcher.io) {
        oAuth.refreshAccessToken(OauthConstants.RO_TOKEN)
        selnoniaLogger.add(javaClass.simpleName, "updateROToken", "RO token renewed")
        // Returns whatever getAuthTokenROorCCP() holds at this moment.
        Success(GlobalOauthValues.getAuthTokenROorCCP())
    }
}
