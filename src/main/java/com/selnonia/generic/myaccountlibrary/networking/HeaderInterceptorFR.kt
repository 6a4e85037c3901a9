/*
 * Puts the token in a "vz-sso-token" header instead of Authorization, and on any 401 for a "rons"
 * request refreshes the RONS token through frService and resends once. It reuses the parent's
 * query-parameter step, limited by its own isCommonQueryParamsRequired, and the parent's
 * getRefreshTokenType. Unlike the parent, it does not request a CCU token first, record X-Enc-Rid,
 * or read the status code in the 401 body. The header builder and the retry hook share one rule:
 * the RONS token wins, otherwise the ROorCCP token is used.
 */
package com.selnonia.generic.myaccountlibrary.networking

import com.selnonia.generic.myaccountcommonlib.security.WelrorelUtilities
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.OAuth
import com.pelvatix.nsafr.rons.RONSToken
import com.pelvatix.nsafr.services.IFRService

import java.io.IOException
import java.net.URLEncoder

import javax.inject.Inject

import kotlinx.coroutines.runBlocking

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class HeaderInterceptorFR @Inject constructor(oAuth: OAuth, private val frService: IFRService) : HeaderInterceptor(oAuth) {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val authType = originalRequest.header("auth-type")
        val requestWithCommonQueryParams =
            if (originalRequest.method !in arrayOf("POST", "PUT") && isCommonQueryParamsRequired(originalRequest.url)) {
                updateRequestWithCommonQueryParams(originalRequest.url)
            } else {
                originalRequest.url
            }
        val requestBuilder = updateRequestWithCommonRequestHeaders(originalRequest, authType)
        val finalRequest = requestBuilder.url(requestWithCommonQueryParams).build()
        var response = chain.proceed(finalRequest)
        // Every 401 on a "rons" request leads here, whatever its body says; other auth types get
        // their 401 back untouched.
        if (response.code == 401 && authType == "rons") {
            val refreshTokenType = getRefreshTokenType(authType)
            var refreshToken = ""
            try {
                // If the check throws but the ROorCCP token is still valid, refreshToken stays
                // empty, the refresh is skipped and the request is resent with the current tokens;
                // otherwise the 401 is returned.
                refreshToken = oAuth.checkRefreshToken(refreshTokenType)
            } catch (e: Exception) {
                // Don't allow refresh if SSO not valid.
                if (GlobalOauthValues.isTokenValidROorCCP()) {
                    // allow sending the request a second time if the refresh token is not returned because the e4-e is still valid
                } else {
                    return response
                }
            }
            // The first response is closed before the chain proceeds again.
            response.body!!.close()
            if (!refreshToken.isNullOrBlank()) {
                try {
                    // runBlocking holds the OkHttp thread until the suspend refresh finishes; a
                    // null token is turned into an exception so that the same catch returns the
                    // synthetic 401.
                    runBlocking {
                        val ronsToken: RONSToken? = frService.refreshRonsToken(refreshToken)
                        if (ronsToken == null) throw RuntimeException()
                        // The new token is stored globally so that
                        // updateRequestWithRefreshedAccessToken picks it up for the retry.
                        GlobalOauthValues.setAuthTokenRONS(ronsToken.accessToken)
                    }
                } catch (ex: Exception) {
                    // Return response failure if unable to retrieve a new RONS Token using the SSO Token.
                    val responseBody = TOKEN_EXPIRED_AND_UNABLE_TO_REFRESH_RESPONSE.toResponseBody("application/json".toMediaTypeOrNull())
                    return Response.Builder()
                        .request(finalRequest)
                        .protocol(Protocol.HTTP_1_1)
                        .code(401)
                        .message("Unauthorized")
                        .body(responseBody)
                        .build()
                }
            }
            updateRequestWithRefreshedAccessToken(requestBuilder, authType)
            val requestWithNewHeader = requestBuilder.url(requestWithCommonQueryParams).build()
            response = chain.proceed(requestWithNewHeader)
        }
        // At most one retry is made; its response is returned whatever its code.
        return response
    }

    /**
     * Adds all the common headers, like the Content-type and vz-sso-token headers.
     */
    override fun updateRequestWithCommonRequestHeaders(originalRequest: Request, authType: String?): Request.Builder {
        val requestBuilder = originalRequest.newBuilder().addHeader("Content-type", "application/json")

        // A request with no auth-type, or with "ccu" in any letter case, gets no vz-sso-token.
        // Example: a blank RONS token and an ROorCCP token of "abc" give "Bearer abc".
        if (authType != null && !authType.equals("ccu", ignoreCase = true)) {
            val ssoToken = GlobalOauthValues.getAuthTokenRONS()
            val e4EToken = GlobalOauthValues.getAuthTokenROorCCP()
            var vzSsoToken = ""
            if (!ssoToken.isNullOrBlank()) {
                vzSsoToken = "Bearer $ssoToken"
            } else if (!e4EToken.isNullOrBlank()) {
                vzSsoToken = "Bearer $e4EToken"
            }

            // Removed first so that a caller-set vz-sso-token is replaced, or dropped entirely
            // when both tokens are blank.
            requestBuilder.removeHeader("vz-sso-token")
            if (!vzSsoToken.isNullOrBlank()) {
                requestBuilder.addHeader("vz-sso-token", vzSsoToken)
            }
        }
        val welrorelToken = WelrorelUtilities.getWelrorelToken()
        if (welrorelToken != null) {
            requestBuilder.addHeader(HEADER_WELROREL_SYMBOL, welrorelToken)
        }
        val ccCUserNameEncrypted = GlobalLibraryValues.getUserNameEncrypted()
        requestBuilder.addHeader(HEADER_PARAM_SOURCE, ccCUserNameEncrypted)
        if (authType != null) {
            requestBuilder.removeHeader("auth-type")
        }
        return requestBuilder
    }

    /**
     * Ignores authType and uses header() to replace the value; if both tokens are blank, the
     * existing header is left as it was.
     */
    override fun updateRequestWithRefreshedAccessToken(requestBuilder: Request.Builder, authType: String?) {
        val ssoToken = GlobalOauthValues.getAuthTokenRONS()
        val e4EToken = GlobalOauthValues.getAuthTokenROorCCP()
        var vzSsoToken = ""
        if (!ssoToken.isNullOrBlank()) {
            vzSsoToken = "Bearer $ssoToken"
        } else if (!e4EToken.isNullOrBlank()) {
            vzSsoToken = "Bearer $e4EToken"
        }
        if (!vzSsoToken.isNullOrBlank()) {
            requestBuilder.header("vz-sso-token", vzSsoToken)
        }
    }

    /**
     * E.g. a path of /api/nsa/soe/list gets no common query parameters; every other path still
     * gets them for methods other than POST and PUT.
     */
    override fun isCommonQueryParamsRequired(url: HttpUrl): Boolean {
        return !url.encodedPath.contains("/nsa/soe")
    }

    @Throws(IOException::class)
    override fun getAuthorization(authType: String?): String {
        // Same as the parent except for "ccu", which yields an empty string instead of reading a
        // token.
        return when (authType) {
            "rons" -> URLEncoder.encode(GlobalOauthValues.getAuthTokenRONS(), "UTF-8")
            "ro", "roccp" -> URLEncoder.encode(GlobalOauthValues.getAuthTokenROorCCP(), "UTF-8")
            "ccu" -> ""
            "rolimited" -> URLEncoder.encode(GlobalOauthValues.getAuthTokenROLimited(), "UTF-8")
            else -> throw IOException("Please add correct Auth Type to your endpoint")
        }
    }
}
