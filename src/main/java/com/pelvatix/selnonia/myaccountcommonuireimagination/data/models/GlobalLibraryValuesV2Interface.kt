package com.pelvatix.selnonia.myaccountcommonuireimagination.data.models

/**
 * Interface providing library-level remote configuration values.
 * Abstracts access to non-Android/Presentation layer dependencies.
 */
interface GlobalLibraryValuesV2Interface {
    // Remote config flags
    val isDashboardReImagine: Boolean
    val isLoginReImagine: Boolean
    /**
     * Every key is present in these maps, with "" for unset values.
     */
    val changePlanZelda: Map<String, String>
    val changePlanNonZelda: Map<String, String>

    // UBI lookup configuration
    /** Cache duration (clamped to min 15) */
    val ubiCacheDuration: Int

    /** Retry delays with minimum clamp to 2 */
    val ubiRetryOneDelay: Int
    val ubiRetryTwoDelay: Int
    val ubiRetryThreeDelay: Int
    val ubiRetryFourDelay: Int

    // Device & utility values
    val isUbiAutoRequestDisable: Boolean
    /**
     * False for any brand outside a fixed list, whatever the stored flag says.
     */
    val isBraintreePaypal: Boolean
    val accountId: String
    /**
     * May be "" when no device identifier is available.
     */
    val deviceId: String

    // Store locator
    val isStoreLocatorWebEnabled: Boolean
    val storeWebLocatorUrl: String

    // Create account error handling
    val createNewAccountErrorCodes: ArrayList<String>
    /**
     * Yields "" rather than null when unset.
     */
    val pwnErrorMessage: String
    val createAccountErrorGenericMsg: String

    // Base endpoint
    val appBaseEndpoint: String
}
