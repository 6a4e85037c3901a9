/*
 * Rewrites outgoing authentication requests according to the action tag they carry. intercept
 * dispatches on the tag type, and most branches first pass the request through addFrEnabledHeader,
 * then apply a type-specific change to the returned copy. Each helper builds a new Request from
 * the one it receives rather than altering it, so the helpers nest. The credentials given to the
 * constructor decide the START_AUTHENTICATE path: a password alone adds device and biometric query
 * parameters plus username and password headers, while a bio token alone is sent as the password.
 */
package com.pelvatix.nsafr

import android.net.Uri

import com.selnonia.generic.myaccountcommonlib.security.WelrorelUtilities
import com.pelvatix.nsafr.services.IFRService

import org.forgerock.android.auth.Action
import org.forgerock.android.auth.FRRequestInterceptor
import org.forgerock.android.auth.Request

class QueryParamsAndHeaderRequestInterceptor(
    private val userName: String?,
    private val pwd: String?,
    private val bioTokenId: String?,
    private val frService: IFRService
) : FRRequestInterceptor<Action?> {

    /**
     * The enableBiometrics parameter is the inverse of isBioTokenValid, so an invalid stored token
     * sends "true", and isBiometricsLogin is always "false" here.
     */
    private fun credentialsConfig(request: Request): Request {

        val builder = request.newBuilder()
        val uri = Uri.parse(request.url().toString())
        builder.url(
            uri.buildUpon().appendQueryParameter("biometricsType", frService.getBiometricType())
                .appendQueryParameter("biometricsEnrolled", frService.getBiometricEnrolled())
                .appendQueryParameter("isBiometricSupported", frService.getBiometricsSupported())
                .appendQueryParameter("deviceID", frService.getDeviceIdentifier())
                .appendQueryParameter("deviceMakeModel", frService.getDeviceModel())
                .appendQueryParameter("isBiometricsLogin", "false").appendQueryParameter("enableBiometrics", (!frService.isBioTokenValid()).toString())
                .toString()
        )
            .addHeader("X-OpenAM-Username", userName)
            .addHeader("X-OpenAM-Password", pwd)
        return builder.build()
    }

    private fun addFrEnabledHeader(request: Request): Request {
        val builder = request.newBuilder()
            .addHeader("Fr-Enabled", "true")
        // The X-D-Token header is added only when a token is available, and Fr-Enabled is set
        // either way.
        val welrorelToken = WelrorelUtilities.getWelrorelToken()
        if (welrorelToken != null) {
            builder.addHeader("X-D-Token", welrorelToken)
        }
        return builder.build()
    }

    /**
     * The bio token goes in the X-OpenAM-Password header, with isBiometricsLogin set to "true" so
     * the request is marked as a biometric login.
     */
    private fun bioTokenConfig(request: Request): Request {
        val builder = request.newBuilder()
        val uri = Uri.parse(request.url().toString())
        builder.url(
            uri.buildUpon()
                .appendQueryParameter("isBiometricsLogin", "true")
                .toString()
        )
            .addHeader("X-OpenAM-Username", userName)
            .addHeader("X-OpenAM-Password", bioTokenId)
        return builder.build()
    }

    /**
     * Only the EXCHANGE_TOKEN branch uses this, after the Fr-Enabled header has been added.
     */
    private fun addExchangeHeader(request: Request): Request {
        val builder = request.newBuilder()
            .addHeader("channelId", "MFA-ANDROID")
        return builder.build()
    }


    private fun authorize(request: Request): Request {
        val builder = request.newBuilder()
        val uri = Uri.parse(request.url().toString())
        // Appends decision=allow to whatever query the URL already has.
        builder.url(uri.buildUpon().appendQueryParameter("decision", "allow").toString())
        return builder.build()
    }

    override fun intercept(request: Request, tag: Action?): Request {
        // A null tag or an unlisted type returns the request unchanged.
        return when (tag?.type) {
            "AUTHENTICATE", "END_SESSION", "REVOKE_TOKEN" -> addFrEnabledHeader(request)
            "START_AUTHENTICATE" -> {
                // Password without bio token takes the credentials path, and bio token without
                // password takes the bio token path. When both are present or both are missing,
                // the request passes through with no headers added.
                if (bioTokenId.isNullOrEmpty() && pwd.isNullOrEmpty().not())
                    credentialsConfig(addFrEnabledHeader(request))
                else if (bioTokenId.isNullOrEmpty().not() && pwd.isNullOrEmpty()
                        .not()
                ) request
                else if (bioTokenId.isNullOrEmpty().not()) bioTokenConfig(addFrEnabledHeader(request))
                else request
            }
            "AUTHORIZE" -> authorize(addFrEnabledHeader(request))
            "EXCHANGE_TOKEN" -> addExchangeHeader(addFrEnabledHeader(request))
            else -> request
        }
    }
}
