/*
 * Adds shared query parameters and auth headers to outgoing OkHttp requests, and retries once
 * after a token refresh when the server reports an expired token. intercept reads the internal
 * "auth-type" header and requests a CCU token first if needed. It then builds the request through
 * updateRequestWithCommonRequestHeaders and, on a 401 whose JSON status code is "5000", asks oAuth
 * to check and refresh the token before resending through updateRequestWithRefreshedAccessToken.
 * The protected open methods are the hooks a subclass overrides to change the headers, the token
 * lookup and which URLs get query parameters.
 */
package com.selnonia.generic.myaccountlibrary.networking

import com.google.gson.Gson
import com.selnonia.generic.myaccountcommonlib.security.WelrorelUtilities
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.OAuth
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.OauthConstants
import com.selnonia.generic.myaccountlibrary.restrequest.RestfulURL

import java.io.IOException
import java.net.URLEncoder

import javax.inject.Inject

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

open class HeaderInterceptor @Inject constructor(val oAuth: OAuth) : Interceptor {

    companion object {
        const val HEADER_CONTENT_TYPE = "Content-type"
        const val HEADER_CONTENT_TYPE_VALUE = "application/json"
        const val HEADER_AUTHORIZATION = "Authorization"
        const val HEADER_WELROREL_SYMBOL = "X-D-Token"
        const val HEADER_PARAM_SOURCE = "ParamSource"
        const val HEADER_FR_ENABLED = "Fr-enabled"
        const val TOKEN_EXPIRED_CODE = "5000"
        /**
         * Built once when the class loads and used as the body of the synthetic 401 when a refresh
         * fails; its status code equals TOKEN_EXPIRED_CODE, so callers see the same "5000" code as
         * a real expired-token reply.
         */
        val TOKEN_EXPIRED_AND_UNABLE_TO_REFRESH_RESPONSE =
            Gson().toJson(ResponseError(status = Status(TOKEN_EXPIRED_CODE, "Unable to refresh access token", "FAILURE")))
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // Selects which token getAuthorization sends and which refresh type is used; the header
        // itself is stripped before the request goes out.
        val authType = originalRequest.header("auth-type")
        val requestWithCommonQueryParams =
            if (originalRequest.method !in arrayOf("POST", "PUT") && isCommonQueryParamsRequired(originalRequest.url)) {
                updateRequestWithCommonQueryParams(originalRequest.url)
            } else {
                originalRequest.url
            }
        // Runs before the headers are built so that a newly requested CCU token is the one
        // getAuthorization reads; a failure aborts the call with an IOException.
        requestCCUTokenIfInvalid(authType)
        val requestBuilder = updateRequestWithCommonRequestHeaders(originalRequest, authType)
        val requestWithHeaders = requestBuilder.url(requestWithCommonQueryParams).build()
        val response = chain.proceed(requestWithHeaders)

        response.headers.let {
            if (it.size > 0) {
                val xEncRidValue = it["X-Enc-Rid"]
                if (!xEncRidValue.isNullOrEmpty()) GlobalLibraryValues.setxEncRidEncryptedMin(xEncRidValue)
            }
        }

        if (response.code == 401) {
            // peekBody copies the body without consuming it, so the untouched response can still
            // be returned below with a readable body.
            val peekedResponseBody = response.peekBody(Long.MAX_VALUE).string()
            val statusCode: String? = try {
                Gson().fromJson(peekedResponseBody, ResponseError::class.java)?.status?.code
            } catch (ex: Exception) {
                // A body that Gson cannot parse hands the 401 back unchanged; an empty body makes
                // Gson return null, which gives a null status code and the same outcome at the
                // end.
                return response
            }
            if (statusCode == TOKEN_EXPIRED_CODE) {
                val refreshTokenType = getRefreshTokenType(authType)
                try {
                    // If this check throws, no refresh is attempted and the original 401 goes to
                    // the caller.
                    oAuth.checkRefreshToken(refreshTokenType)
                } catch (e: Exception) {
                    // Don't allow refresh if not valid.
                    return response
                }
                // The first response is closed before the chain proceeds again with the retry.
                response.body?.close()
                try {
                    oAuth.refreshAccessToken(refreshTokenType)
                } catch (e: Exception) {
                    // Return response failure if unable to retrieve a Access Token
                    val responseBody = TOKEN_EXPIRED_AND_UNABLE_TO_REFRESH_RESPONSE.toResponseBody("application/json".toMediaTypeOrNull())
                    return Response.Builder()
                        .request(requestWithHeaders)
                        .protocol(Protocol.HTTP_1_1)
                        .code(401)
                        .message("Unauthorized")
                        .body(responseBody)
                        .build()
                }
                // Rereads the token for the same auth type after the refresh, using the builder
                // that still holds all the other common headers.
                updateRequestWithRefreshedAccessToken(requestBuilder, authType)
                val requestWithNewHeader = requestBuilder.url(requestWithCommonQueryParams).build()
                // Only one retry is made; whatever it returns, including another 401, goes back as
                // is.
                return chain.proceed(requestWithNewHeader)
            }
        }
        return response
    }

    /**
     * Adds all the common request query params, like device Id, channel id, etc.
     */
    protected fun updateRequestWithCommonQueryParams(originalHttpUrl: HttpUrl): HttpUrl {
        // addQueryParameter appends even when the name is already present, so a URL that already
        // carries brand=x ends up with two brand values.
        return originalHttpUrl.newBuilder()
            .addQueryParameter("brandName", GlobalLibraryValues.getBrand())
            .addQueryParameter("brand", GlobalLibraryValues.getBrand())
            .addQueryParameter("clientAppName", GlobalLibraryValues.getClientAppName())
            .addQueryParameter("clientAppVersion", GlobalLibraryValues.getClientAppVersion())
            .addQueryParameter("clientAppType", GlobalLibraryValues.getClientAppType())
            .addQueryParameter("deviceModel", GlobalLibraryValues.getDeviceModel())
            .addQueryParameter("OSVersion", GlobalLibraryValues.getOSVersion())
            .addQueryParameter("language", GlobalLibraryValues.getLanguage())
            .addQueryParameter("sourceSystem", "APP")
            .addQueryParameter("channelId", GlobalLibraryValues.getChannelId())
            .addQueryParameter("deviceId", GlobalLibraryValues.getDeviceId())
            .addQueryParameter("subBrandName", GlobalLibraryValues.getLibSubBrand())
            .build()
    }

    /**
     * Adds all the common headers, like the Content-type and Authorization headers.
     */
    @Throws(IOException::class)
    protected open fun updateRequestWithCommonRequestHeaders(originalRequest: Request, authType: String?): Request.Builder {
        // Throws IOException for a missing or unknown auth-type, so the call fails before anything
        // is sent.
        val authToken = getAuthorization(authType)
        val welrorelToken = WelrorelUtilities.getWelrorelToken()
        val ccCUserNameEncrypted = GlobalLibraryValues.getUserNameEncrypted()
        val newRequestBuilder = originalRequest.newBuilder().addHeader(HEADER_CONTENT_TYPE, HEADER_CONTENT_TYPE_VALUE)
            .addHeader(HEADER_AUTHORIZATION, "Bearer $authToken")
        if (welrorelToken != null) {
            newRequestBuilder.addHeader(HEADER_WELROREL_SYMBOL, welrorelToken)
        }
        newRequestBuilder.addHeader(HEADER_PARAM_SOURCE, ccCUserNameEncrypted)
        if (authType != null) {
            // The auth-type marker is meant only for this interceptor and is removed so that it
            // does not go out with the request.
            newRequestBuilder.removeHeader("auth-type")
        }
        return newRequestBuilder
    }

    @Throws(IOException::class)
    protected open fun updateRequestWithRefreshedAccessToken(requestBuilder: Request.Builder, authType: String?) {
        val authToken = getAuthorization(authType)
        // header() replaces the value, so the retry carries a single Authorization header with the
        // new token rather than both the old and the new one.
        requestBuilder.header(HEADER_AUTHORIZATION, "Bearer $authToken")
    }

    /**
     * Request the CCU token if required for the connection.
     */
    protected fun requestCCUTokenIfInvalid(authType: String?) {
        // Only a "ccu" request whose stored CCU token is not valid triggers a request, made with a
        // separate OAuth built from the URL RestfulURL returns for 101 and the current brand.
        if (authType == "ccu" && !GlobalOauthValues.isTokenValidCCU()) {
            try {
                val oAuthCCU = OAuth(RestfulURL.getUrl(101, GlobalLibraryValues.getBrand()))
                oAuthCCU.requestCCUToken()
            } catch (e: IOException) {
                // IOExceptions pass through unchanged; any other exception is wrapped, so this
                // step only ever surfaces IOException.
                throw e
            } catch (e: Exception) {
                throw IOException(e)
            }
        }
    }

    @Throws(IOException::class)
    protected open fun getAuthorization(authType: String?): String {
        // Each token is URL-encoded, e.g. "a+b/c" is sent as "a%2Bb%2Fc"; "roccp" shares the "ro"
        // token.
        return when (authType) {
            "rons" -> URLEncoder.encode(GlobalOauthValues.getAuthTokenRONS(), "UTF-8")
            "ro", "roccp" -> URLEncoder.encode(GlobalOauthValues.getAuthTokenROorCCP(), "UTF-8")
            "ccu" -> URLEncoder.encode(GlobalOauthValues.getAuthTokenCCU(), "UTF-8")
            "rolimited" -> URLEncoder.encode(GlobalOauthValues.getAuthTokenROLimited(), "UTF-8")
            else -> throw IOException("Please add correct Auth Type to your endpoint")
        }
    }

    /**
     * Only "rons", "ro" and "rolimited" map to a refresh type; "roccp", "ccu", null and any other
     * value return an empty string, which intercept still passes to checkRefreshToken.
     */
    protected fun getRefreshTokenType(authType: String?): String {
        var refreshTokenType = ""
        when (authType) {
            "rons" -> refreshTokenType = OauthConstants.RONS_TOKEN
            "ro" -> refreshTokenType = OauthConstants.RO_TOKEN
            "rolimited" -> refreshTokenType = OauthConstants.ROLIMITED_TOKEN
        }
        return refreshTokenType
    }

    /**
     * Always true here, so every request that is not a POST or PUT gets the parameters unless a
     * subclass narrows this.
     */
    protected open fun isCommonQueryParamsRequired(url: HttpUrl): Boolean {
        return true
    }
}
