/*
 * Supplies push-configuration values from a native library. Every property read asks the native
 * side whether this is production and returns the matching variant.
 */
package com.selnonia.generic.myaccountcommonui.config

object AirshipConfigNative {

    /**
     * Runs once, on first access to the object, so the native methods are bound before any getter
     * calls them.
     */
    init {
        System.loadLibrary("airship_config")
    }

    external fun getProductionAppKey(): String
    external fun getProductionAppSecret(): String
    external fun getProductionLogLevel(): String

    external fun getDevelopmentAppKey(): String
    external fun getDevelopmentAppSecret(): String
    external fun getDevelopmentLogLevel(): String

    external fun isProduction(): Boolean

    /**
     * A getter with no backing field, so isProduction is called again on every read and the result
     * is never cached.
     */
    val appKey: String
        get() = if (isProduction()) getProductionAppKey() else getDevelopmentAppKey()

    val appSecret: String
        get() = if (isProduction()) getProductionAppSecret() else getDevelopmentAppSecret()

    val logLevel: String
        get() = if (isProduction()) getProductionLogLevel() else getDevelopmentLogLevel()
}
