/*
 * Shared string and number constants for every module, plus an enum of payment flow types; nothing
 * here holds state or runs logic, so callers just compare against or pass these values.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.util

// NOTE - ADDING A CONSTANT THAT CAN BE USED BY ALL MODULES. PLEASE MAINTAIN ORDER OF CONSTANTS
class Constants {
    /**
     * Members are compile-time constants read as Constants.NAME and inlined where used, so
     * changing a value means rebuilding dependent modules.
     */
    companion object {
        const val LOGIN = "LOGIN"
        const val ERROR = "ERROR"
        const val HOTSPOT = "HOTSPOT"
        const val HOME_INTERNET = "HOME_INTERNET"
        const val NETWORK_ERROR = "Network Error!"
        const val USER_NAME_PREFIX = "89"
        const val EMAIL_VERIFIED = "Y"
        const val EMAIL_NOT_VERIFIED = "N"
        /**
         * SPACE and EMPTY_STRING_WITH_SPACE hold the same single space, so either one matches the
         * other.
         */
        const val SPACE = " "
        const val BYOT = "BYOT"
        const val MIN = "Min"
        const val SIM = "Sim"
        const val EMAIL = "Email"
        const val PROGRAM_NAME = "programName"
        const val ON_HOLD = "ON_HOLD"
        const val REDEEMED = "REDEEMED"
        const val ACCOUNT_CREATED = "ACCOUNT_CREATED"
        const val RESOURCE_CATEGORY = "resourceCategory"
        const val AVAILABLE_REWARDS = "available_rewards"
        const val PLAN_PRICE = "plan_price"
        const val DASH = "-"
        const val DEVICE_STATUS_ACTIVE = "ACTIVE"
        const val DEFAULT_MSG_CUSTOMER_PROTECTION = "To create an account for this device, please call customer care "
        const val IS_LOYALTY_REWARDS_ENROLLED = "is_Loyalty_Rewards_Enrolled"
        const val RESPONSE_LOGIN_ACTION_BLOCK = "RESPONSE_LOGIN_ACTION_BLOCK"

        const val ERROR_999 = 999
        const val ESN = "Esn"
        const val NAVIGATE_TO_PASSWORD_SCREEN = "NAVIGATE_TO_PASSWORD_SCREEN"

        const val DECIMAL_WITH_ZERO = "0.0"
        const val EMPTY_STRING = ""
        const val EMPTY_STRING_WITH_SPACE = " "
        const val INVALID_PASSWORD = "INVALID_PASSWORD"
        const val INVALID_SERVER_RESPONSE = "INVALID_SERVER_RESPONSE"
        const val UN_QUALIFIED = "UNQUALIFIED"
        const val SERIAL_NUMBER = "serialNumber"
        /**
         * The dollar sign stays literal because a digit, not a name, follows it, so no string
         * template applies.
         */
        const val DECIMAL_WITH_CURRENCY = "$0.00"
        const val MAX_ALLOWED_INPUT_CHARACTERS = 37
        const val SNACK_BAR_DEFAULT_TIME = 5000L
        const val ERROR_10200_ACCOUNT_NOT_FOUND = 10200
        const val ERROR_10515_ACCOUNT_LOCKED = 10515

        const val ACCOUNT_STATUS_NO_ACCOUNT = "NO_ACCOUNT"
        const val ACCOUNT_STATUS_DUMMY_ACCOUNT = "DUMMY_ACCOUNT"
        const val ACCOUNT_STATUS_VALID_ACCOUNT = "VALID_ACCOUNT"

        const val DEVICE_STATUS_NEW = "NEW"
        const val DEVICE_STATUS_INACTIVE = "INACTIVE"
        const val DEVICE_STATUS_PAST_DUE = "PASTDUE"
        /**
         * The value ends with a trailing space, so equality checks match only strings carrying
         * that space too.
         */
        const val NO_AUTHENTICATION_REQUIRED = "NO_AUTHENTICATION_REQUIRED "

        const val UNLIMITED_MEGA_BITES = 200
    }

    /**
     * Ordinals follow declaration order, RefillAndPurchaseFlow 0 to ChangePlanFlow 3, so
     * reordering shifts any ordinal-based logic.
     */
    enum class PaymentFlowType {
        RefillAndPurchaseFlow, ManageAutoPayFlow, EnrollInAutoPayFlow, ChangePlanFlow
    }
}
