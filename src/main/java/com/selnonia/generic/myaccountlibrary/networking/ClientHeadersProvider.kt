/*
 * Supplies one String per client context header, and ClientHeadersInterceptor reads each one on
 * every marked request. For example, osVersion() fills "OSVersion" and clientLang() fills
 * "x-client-lang".
 */
package com.selnonia.generic.myaccountlibrary.networking

/**
 * Supplies the values for the client context headers.
 */
 interface ClientHeadersProvider {
    fun brandName(): String

    fun brand(): String

    fun clientAppName(): String

    fun clientAppType(): String

    fun clientAppVersion(): String


    fun deviceModel(): String

    fun osVersion(): String

    fun language(): String

    fun sourceSystem(): String

    fun channelId(): String

    fun deviceId(): String

    fun subBrandName(): String

    fun appVersionString(): String

    fun clientLang(): String

    fun deviceChannelId(): String

}
