/*
 * Requests without the marker pass through unchanged. For a marked request, every provider method
 * is called anew, and the rebuilt request continues down the chain.
 */
package com.selnonia.generic.myaccountlibrary.networking

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Replaces the "X-Client-Context: true" marker header with the client context headers.
 */
class ClientHeadersInterceptor(
    private val provider: ClientHeadersProvider
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // Only the exact value "true" triggers the expansion. A missing header yields null, and
        // any other value, such as "TRUE", also lets the request proceed as it is.
        if (request.header("X-Client-Context") != "true") {
            return chain.proceed(request)
        }

        // header() replaces any existing value under the same name, so a "brand" header set by the
        // caller is overwritten. Removing the marker keeps it from being sent.
        val newRequest = request.newBuilder()
            .removeHeader("X-Client-Context")
            .header("brandName", provider.brandName())
            .header("brand", provider.brand())
            .header("clientAppName", provider.clientAppName())
            .header("clientAppVersion", provider.clientAppVersion())
            .header("clientAppType", provider.clientAppType())
            .header("deviceModel", provider.deviceModel())
            .header("OSVersion", provider.osVersion())
            .header("language", provider.language())
            .header("sourceSystem", provider.sourceSystem())
            .header("channelId", provider.channelId())
            .header("deviceId", provider.deviceId())
            .header("subBrandName", provider.subBrandName())
            .header("appVersionString", provider.appVersionString())
            .header("x-client-lang", provider.clientLang())
            .header("Device-Channel-Id", provider.deviceChannelId())
            .build()

        return chain.proceed(newRequest)
    }
}
