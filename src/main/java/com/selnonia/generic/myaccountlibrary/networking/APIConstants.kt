/*
 * Holds compile-time constants for networking code, grouped into nested objects that act only as
 * namespaces. The same text can appear under more than one name; for example,
 * RelatedParty.SOURCE_SYSTEM and CommonQueryParam.SOURCE_SYSTEM are both "sourceSystem". Because
 * they are const val, the values are inlined at each use site, so a change here only takes effect
 * in code that is recompiled.
 */
package com.selnonia.generic.myaccountlibrary.networking

object APIConstants {
    const val DEFAULT_LANGUAGE = "ENG"
    const val DEFAULT_COUNTRY = "US"
    const val DEFAULT_ZIP_CODE = "33178"
    const val USAGE_TYPE_MONETARY = "monetary"
    /**
     * This is the same text that OpaqueIdDetailsRequest writes as a literal for its "source" party
     * extension.
     */
    const val CHANNEL_NAME_APP = "APP"
    const val PAYMENT_METHOD_TYPE_CC = "CREDITCARD"

    object RelatedParty{
        const val SOURCE_SYSTEM: String = "sourceSystem"
        /**
         * This equals the roleType literal "internal" that OpaqueIdDetailsRequest sets on its
         * related party.
         */
        const val ROLE_INTERNAL: String = "internal"
        const val ROLE_CUSTOMER: String = "customer"
        /**
         * This BRAND_NAME is upper-case "BRAND", unlike CommonQueryParam.BRAND_NAME ("brandName")
         * and CommonQueryParam.BRAND ("brand"), so choose the object by the spelling the receiver
         * expects.
         */
        const val BRAND_NAME: String = "BRAND"
    }

    object OAuth{
        /**
         * AUTH_TYPE is the header name and the other members are values for it. AccountService
         * sends "auth-type: rons", which equals AUTH_RONS.
         */
        const val AUTH_TYPE: String = "auth-type"
        const val AUTH_CCU: String = "ccu"
        const val AUTH_RO: String = "ro"
        const val AUTH_RO_LIMITED: String = "rolimited"
        const val AUTH_RONS: String = "rons"
        const val AUTH_RO_CCP: String = "roccp"
    }

    /**
     * These names match header names that ClientHeadersInterceptor writes as literals, such as
     * "brandName" and "OSVersion". Renaming a constant here does not change those headers.
     */
    object CommonQueryParam{
        const val BRAND_NAME: String = "brandName"
        const val SUB_BRAND_NAME: String = "subBrandName"
        const val CLIENT_APP_NAME: String = "clientAppName"
        const val CLIENT_APP_VERSION: String = "clientAppVersion"
        const val CLIENT_APP_TYPE: String = "clientAppType"
        const val DEVICE_MODEL: String = "deviceModel"
        const val OS_VERSION: String = "OSVersion"
        const val LANGUAGE: String = "language"
        const val SOURCE_SYSTEM: String = "sourceSystem"
        const val SOURCE: String = "source"
        const val BRAND: String = "brand"
        const val VIEW: String = "view"
        const val CHANNEL_ID: String = "channelId"
        const val DEVICE_ID: String = "deviceId"
    }

    object ContactMediumType{
        const val SMS: String = "sms"
        const val EMAIL: String = "email"
    }

    object ServiceQualification {
        const val QUALIFIED = "qualified"
        const val UNQUALIFIED = "unqualified"
        const val ACTIVATION_ELIGIBIBLE = "activationEligible"
        const val ELIGIBLE = "Y"
        const val BILLING_PLAN_TYPE = "billingPlanType"
        const val BILLING_PLAN_MLD = "MLD"
    }

    object ContinuityOptions {
        const val NAME = "continuityOptions"
        const val ADD_TO_RESERVE = "ADD_TO_RESERVE"
        const val ADD_NOW = "ADD_NOW"
    }

    object ResourceCategory {
        const val ACCOUNT = "ACCOUNT"
        const val SERVICE_PLAN = "SERVICE_PLAN"
        const val LINE = "LINE"
        const val HANDSET = "HANDSET"
        const val SIM_CARD = "SIM_CARD"
        const val PAYMENT_CARD = "PAYMENT_CARD"
        const val AIRTIME_CARD = "AIRTIME_CARD"
        const val VAS = "VAS"
    }

    object AddToReserve{
        const val FUTURE_ACTION_NAME = "futureAction"
        const val FUTURE_ACTION_REDEMPTION = "REDEMPTION"
        const val FUTURE_ACTION_CANCEL = "CANCEL"
    }

    object EmailValidationErrorCodes{
        /**
         * The prefix is a String while the codes are Ints, so building a key from both needs
         * string conversion. For example, the prefix plus 15102 gives
         * "EMAIL_VALIDATION_CODE_15102".
         */
        const val EMAIL_VALIDATION_ERROR_CODE_PREFIX = "EMAIL_VALIDATION_CODE_"
        const val EMAIL_VALIDATION_ERROR_CODE_15102 = 15102
        const val EMAIL_VALIDATION_ERROR_CODE_15103 = 15103
        const val EMAIL_VALIDATION_ERROR_CODE_15105 = 15105
        const val EMAIL_VALIDATION_ERROR_CODE_999 = 999
        const val EMAIL_VALIDATION_ERROR_CODE_310 = 310
        const val EMAIL_VALIDATION_ERROR_CODE_325 = 325
        const val EMAIL_VALIDATION_ERROR_CODE_400 = 400
        const val EMAIL_VALIDATION_ERROR_CODE_410 = 410
        const val EMAIL_VALIDATION_ERROR_CODE_420 = 420
        const val EMAIL_VALIDATION_ERROR_CODE_45 = 45
        const val EMAIL_VALIDATION_ERROR_CODE_500 = 500
        const val EMAIL_VALIDATION_ERROR_CODE_505 = 505
        const val EMAIL_VALIDATION_ERROR_CODE_510 = 510
        const val EMAIL_VALIDATION_ERROR_CODE_520 = 520
        const val EMAIL_VALIDATION_ERROR_CODE_525 = 525
        const val EMAIL_VALIDATION_ERROR_CODE_530 = 530
        /**
         * The value -1 lies outside the positive range of the other codes, so it cannot collide
         * with any of them.
         */
        const val EMAIL_VALIDATION_ERROR_CODE_UNABLE_TO_VALIDATE = -1
    }

}
