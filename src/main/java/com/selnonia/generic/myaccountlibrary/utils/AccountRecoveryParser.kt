/*
 * Turns a JSON account-status response into a ParsedResponse. Jackson first binds the text to
 * AccountStatusRawResponse and its nested types, then the short coded fields are translated
 * through the lookup tables below into enums, flags and counts. parse is the entry point and hands
 * a non-null response section to parseRawResponseData, which builds one ParsedResponseData, copies
 * the plain fields and fills defaults for anything missing or unlisted. Recovery info and device
 * objects are reused from the raw tree and changed in place. The last step either passes the
 * recovery value to GlobalLibraryValues or copies it into masked, depending on isNSAEnabled.
 */
package com.selnonia.generic.myaccountlibrary.utils

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.gson.annotations.SerializedName
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.Devices
import java.io.IOException

object AccountRecoveryParser {

    /**
     * Looked up with the G74 value inside recoveryInfo, where three codes map to each action. This
     * is the only table left public, so other code can read it too.
     */
    val LOGIN_ACTION_MAP = mapOf(
        "C7JK" to LoginActionType.BLOCK,
        "U1FR" to LoginActionType.BLOCK,
        "L5RE" to LoginActionType.BLOCK,

        "T5GS" to LoginActionType.ACT,
        "C3AE" to LoginActionType.ACT,
        "J4RT" to LoginActionType.ACT,

        "D9IT" to LoginActionType.CREATE_ACC,
        "G2ZP" to LoginActionType.CREATE_ACC,
        "B7KA" to LoginActionType.CREATE_ACC,

        "S8ER" to LoginActionType.OTP,
        "P2QV" to LoginActionType.OTP,
        "Q6UR" to LoginActionType.OTP
    )

    /**
     * Keyed by the K12 value, with three codes per account kind; a code that is not listed becomes
     * UNKNOWN_ACCOUNT in parseRawResponseData.
     */
    private val ACCOUNT_STATUS_MAP = mapOf(
        "Y3VN" to AccountStatusType.VALID_ACCOUNT,
        "C2GH" to AccountStatusType.VALID_ACCOUNT,
        "Z5TY" to AccountStatusType.VALID_ACCOUNT,
        "X1DK" to AccountStatusType.DUMMY_ACCOUNT,
        "B7UI" to AccountStatusType.DUMMY_ACCOUNT,
        "J8PD" to AccountStatusType.DUMMY_ACCOUNT,
        "V7NC" to AccountStatusType.NO_ACCOUNT,
        "K8RT" to AccountStatusType.NO_ACCOUNT,
        "T1FM" to AccountStatusType.NO_ACCOUNT
    )

    /**
     * Shared by the account-level T65 value and by each device's own status code, so a new entry
     * here changes both results.
     */
    private val STATUS_MAP = mapOf(
        // Active codes
        "J8TR" to StatusLineType.ACTIVE,
        "F6ER" to StatusLineType.ACTIVE,
        "A1DF" to StatusLineType.ACTIVE,

        // Inactive codes
        "L4GH" to StatusLineType.INACTIVE,
        "V3WE" to StatusLineType.INACTIVE,
        "H7RT" to StatusLineType.INACTIVE,

        // Past due codes
        "M6TE" to StatusLineType.PAST_DUE,
        "R1DA" to StatusLineType.PAST_DUE,
        "G5VB" to StatusLineType.PAST_DUE,

        // New codes
        "C9UT" to StatusLineType.NEW,
        "N3TY" to StatusLineType.NEW,
        "S8JK" to StatusLineType.NEW,

        // Used codes
        "D7HB" to StatusLineType.USED,
        "E3NS" to StatusLineType.USED,
        "Q2KY" to StatusLineType.USED,

        // Stolen codes
        "Y1KL" to StatusLineType.STOLEN,
        "I5JA" to StatusLineType.STOLEN,
        "P6DV" to StatusLineType.STOLEN,

        "N7UE" to StatusLineType.PORT_IN_PROGRESS,
        "N1UD" to StatusLineType.UPGRADE_IN_PROGRESS,
        "N2UD" to StatusLineType.BYOP_PENDING,
        "N3UD" to StatusLineType.RISK_ASSESSMENT,
        "N4UD" to StatusLineType.CARRIER_PENDING,
        "N5UD" to StatusLineType.REFURBISH,
        "N6UD" to StatusLineType.UNDEFINED,
        "N7UD" to StatusLineType.OTA_PENDING,
        "N8UD" to StatusLineType.PROGRESS,
        "N9UD" to StatusLineType.REACTIVATION_IN_PROGRESS,
        "N9UE" to StatusLineType.OVERDUE_EXCHANGE,
        "N6UE" to StatusLineType.ACTIVATION_PROGRESS,
        "N8UE" to StatusLineType.EXCHANGE
    )

    /**
     * Only the keys matter for the outcome: a key mapped to "true" gives isEnrolled true, while
     * both the "false" keys and any unlisted key end up false.
     */
    private val ENROLLMENT_STATUS_MAP = mapOf(
        "S5GR" to "true",
        "K3YM" to "true",
        "R9VC" to "true",
        "L4GH" to "false",
        "V3WE" to "false",
        "H7RT" to "false"
    )

    /**
     * Only codes that mean "Y" are listed, because any other code already falls back to "N".
     */
    private val ACCOUNT_VERIFIED_MAP = mapOf(
        "K6ZN" to "Y",
        "H9IP" to "Y",
        "D2BL" to "Y"
    )

    /**
     * Listed codes yield "9" and every other present or absent code yields "0"; the values stay
     * strings because totalActiveLines is a String.
     */
    private val TOTAL_LINE_MAP = mapOf(
        "B6YU" to "9",
        "K4RT" to "9",
        "H8UA" to "9"
    )

    /**
     * The result handed back to callers, where response is null only when the raw response section
     * was absent.
     */
    class ParsedResponse {
        var commonStatus: Status? = null
        var response: ParsedResponseData? = null
    }

    /**
     * Each field starts at a fallback value, so a field the raw data lacks keeps that value
     * instead of being null.
     */
    class ParsedResponseData {
        var accountStatus: AccountStatusType =
            AccountStatusType.UNKNOWN_ACCOUNT
        var lineStatus: StatusLineType = StatusLineType.UNKNOWN
        /**
         * Stays empty when the raw accountId is null, because the copy below is skipped in that
         * case.
         */
        var accountId: String = ""
        var isAccountVerified: String = ""
        var totalActiveLines: String? = null
        var isEnrolled: Boolean = false

        var loginActionType: LoginActionType =
            LoginActionType.UNKNOWN

        var recoveryInfo: RecoveryInfo? = null
        var accRecoveryCheckpoints: AccRecoveryCheckPoints? = null
        /**
         * Keeps this empty list when the raw devices entry is null, since the filtered list is
         * only assigned when devices were sent.
         */
        var deviceSummary: List<Devices>? = ArrayList()

        var billingAccountId: String? = null
        var email: String? = null
        var resourceCategory: String? = null
        var serialNumber: String? = null
    }

    enum class AccountStatusType {
        VALID_ACCOUNT, DUMMY_ACCOUNT, NO_ACCOUNT, UNKNOWN_ACCOUNT
    }

    enum class StatusLineType {
        ACTIVE, INACTIVE, PAST_DUE, NEW, USED, STOLEN, PORT_IN_PROGRESS,
        UPGRADE_IN_PROGRESS, BYOP_PENDING, RISK_ASSESSMENT, CARRIER_PENDING,
        REFURBISH, UNDEFINED, OTA_PENDING, PROGRESS, REACTIVATION_IN_PROGRESS,
        OVERDUE_EXCHANGE, ACTIVATION_PROGRESS, EXCHANGE, UNKNOWN
    }

    enum class LoginActionType {
        BLOCK, ACT, CREATE_ACC, OTP, UNKNOWN
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    class Status {
        /**
         * Holds "0" when the JSON status object has no code key. With no annotations here, Jackson
         * matches code, type and description by their property names.
         */
        var code: String = "0"

        var type: String? = null
        var description: String? = null
    }

    /**
     * Because every constructor parameter has a default, Kotlin also emits a no-argument
     * constructor that Jackson can use before it sets the annotated properties; unknown keys are
     * ignored.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class RawResponseData(

        @JsonProperty("K12")
        @SerializedName("K12")
        var obfuscatedAccountStatus: String? = null,

        @JsonProperty("T65")
        @SerializedName("T65")
        var obfuscatedStatus: String? = null,

        @JsonProperty("T52")
        @SerializedName("T52")
        var obfuscatedTotalActiveLines: String? = null,

        @JsonProperty("E32")
        @SerializedName("E32")
        var obfuscatedIsEnrolled: String? = null,

        @JsonProperty("V72")
        @SerializedName("V72")
        var obfuscatedAccountVerified: String? = null,

        @JsonProperty("accountId")
        @SerializedName("accountId")
        var accountId: String? = null,

        @JsonProperty("billingAccount")
        @SerializedName("billingAccount")
        var billingAccount: BillingAccount? = null,

        @JsonProperty("email")
        @SerializedName("email")
        var email: String? = null,

        @JsonProperty("checkPoints")
        @SerializedName("checkPoints")
        var checkPoints: AccRecoveryCheckPoints? = null,

        @JsonProperty("recoveryInfo")
        @SerializedName("recoveryInfo")
        var recoveryInfo: RecoveryInfo? = null,

        @JsonProperty("devices")
        @SerializedName("devices")
        var deviceSummary: List<Devices>? = ArrayList(),

        @JsonProperty("productResourceCategory")
        @SerializedName("productResourceCategory")
        var resourceCategory: String? = null,

        @JsonProperty("productSerialNumber")
        @SerializedName("productSerialNumber")
        var serialNumber: String? = null
    )

    /**
     * Top-level shape of the JSON, holding a response section and a status section, either of
     * which may be missing.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class AccountStatusRawResponse {
        @JsonProperty("response")
        var response: RawResponseData? = null

        @JsonProperty("status")
        var status: Status? = null
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    class RecoveryInfo {
        /**
         * Read by parseRawResponseData to pick loginActionType. The other fields bind by name, and
         * masked may be overwritten during parsing.
         */
        @JsonProperty("G74")
        @SerializedName("G74")
        var loginAction: String? = null

        var type: String? = null
        var value: String? = null
        var zipcode: String? = null
        var masked: String? = null
    }

    /**
     * Nested under checkPoints as securityQuestion and carried through unchanged.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class AccRecoverySecurityQuestionResponse {
        @JsonProperty("availability")
        @SerializedName("availability")
        var availabilitySecurityQuestion: String? = null

        @JsonProperty("question")
        @SerializedName("question")
        var securityQuestion: String? = null
    }

    /**
     * Passed through whole into accRecoveryCheckpoints; the parser itself reads none of these
     * private fields.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class AccRecoveryCheckPoints {
        @JsonProperty("activationZipCode")
        @SerializedName("activationZipCode")
        private var activationZipCode: String? = null

        @JsonProperty("securityPin")
        @SerializedName("securityPin")
        private var availabilitySecurityPin: String? = null

        @JsonProperty("securityQuestion")
        @SerializedName("securityQuestion")
        private var securityQuestionInfo: AccRecoverySecurityQuestionResponse? = null

    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    class BillingAccount {
        @JsonProperty("id")
        @SerializedName("id")
        var id: String? = null
    }

    /**
     * Returns null both when parsing throws and when the JSON has no response section. In the
     * second case the status section is dropped as well.
     */
    fun parse(jsonResponse: String?): ParsedResponse? {
        // A new mapper is made on each call, so no mapper state is shared between calls.
        val mapper = ObjectMapper()
        try {
            val rawResponse = mapper.readValue(jsonResponse,
                AccountStatusRawResponse::class.java)

            if (rawResponse != null && rawResponse.response != null) {
                return parseRawResponseData(rawResponse)
            }
        } catch (e: IOException) {
            // Exceptions are printed rather than rethrown, so callers must treat a null result as
            // a failure.
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Can also be called directly with an already bound raw response. It returns a ParsedResponse
     * whose response is null when the response section is missing.
     */
    fun parseRawResponseData(rawResponse: AccountStatusRawResponse): ParsedResponse? {
        val parsedResponse = ParsedResponse()
        // This branch keeps the top-level status even when there is no data. parse never reaches
        // it because it checks for a response first.
        if (rawResponse.response == null) {
            parsedResponse.commonStatus = rawResponse.status
            parsedResponse.response = null
            return parsedResponse
        }
            // The non-null assertion is needed because response is a mutable property, so the
            // earlier null check cannot smart-cast it.
            with(rawResponse.response!!){
                val parsedData = ParsedResponseData()

                // Copying the property into a local value lets the null check smart-cast it; the
                // same pattern recurs for each coded field below.
                val obfuscatedAccountStatus = obfuscatedAccountStatus
                parsedData.accountStatus = if (obfuscatedAccountStatus != null) {
                    ACCOUNT_STATUS_MAP[obfuscatedAccountStatus] ?: AccountStatusType.UNKNOWN_ACCOUNT
                } else {
                    AccountStatusType.UNKNOWN_ACCOUNT
                }

                val obfuscatedStatus = obfuscatedStatus
                // Example: a T65 code from the PAST_DUE group yields PAST_DUE, while a code
                // missing from STATUS_MAP or a null T65 yields UNKNOWN.
                parsedData.lineStatus = if (obfuscatedStatus != null) {
                    STATUS_MAP[obfuscatedStatus] ?: StatusLineType.UNKNOWN
                } else {
                    StatusLineType.UNKNOWN
                }

                parsedData.recoveryInfo = recoveryInfo

                // Each of these leads to UNKNOWN: no recoveryInfo, no G74 value, or a G74 value
                // not listed in LOGIN_ACTION_MAP.
                parsedData.loginActionType = recoveryInfo?.let {
                    it.loginAction?.let { action ->
                        LOGIN_ACTION_MAP[action] ?: LoginActionType.UNKNOWN
                    } ?: LoginActionType.UNKNOWN
                } ?: LoginActionType.UNKNOWN

                parsedData.accRecoveryCheckpoints = checkPoints

                // mapNotNull drops null entries that Jackson may have put in the array, so the
                // resulting list can be shorter than the JSON array.
                deviceSummary?.let { devices ->
                    val deviceSummaryList = devices.mapNotNull { device ->
                        device?.let {
                            val deviceObfuscatedStatus = it.obfuscatedStatus
                            val status = if (deviceObfuscatedStatus != null) {
                                // The status is stored as the enum name string, such as "STOLEN",
                                // because the device's status field is set to a string.
                                STATUS_MAP[deviceObfuscatedStatus]?.name ?: "UNKNOWN"
                            } else {
                                "UNKNOWN"
                            }
                            // This changes the raw device object itself, so the raw response's
                            // device list sees the same status strings.
                            it.status = status
                            it
                        }
                    }
                    parsedData.deviceSummary = deviceSummaryList
                }

                val obfuscatedIsEnrolled = obfuscatedIsEnrolled
                parsedData.isEnrolled = if (obfuscatedIsEnrolled != null) {
                    // Example: a code listed as "true" matches "true" and sets isEnrolled to true,
                    // while an unlisted code falls back to "false" and gives false.
                    ENROLLMENT_STATUS_MAP.getOrDefault(obfuscatedIsEnrolled, "false")
                        .equals("true", ignoreCase = true)
                } else {
                    false
                }

                val obfuscatedAccountVerified = obfuscatedAccountVerified
                parsedData.isAccountVerified = if (obfuscatedAccountVerified != null) {
                    val mapped = ACCOUNT_VERIFIED_MAP.getOrDefault(obfuscatedAccountVerified, "N")
                    // The result is limited to exactly "Y" or "N", whatever casing a mapped value
                    // might have.
                    if (mapped.equals("Y", ignoreCase = true)) "Y" else "N"
                } else {
                    "N"
                }

                val obfuscatedTotalActiveLines = obfuscatedTotalActiveLines
                parsedData.totalActiveLines = if (obfuscatedTotalActiveLines != null) {
                    TOTAL_LINE_MAP.getOrDefault(obfuscatedTotalActiveLines, "0")
                } else {
                    "0"
                }

                // Copying only non-null values keeps the empty-string default from
                // ParsedResponseData.
                accountId?.let { parsedData.accountId = it }

                // billingAccountId stays null when either the billingAccount object or its id is
                // missing.
                billingAccount?.let { ba ->
                    ba.id?.let { parsedData.billingAccountId = it }
                }

                email?.let { parsedData.email = it }

                parsedData.resourceCategory = resourceCategory
                parsedData.serialNumber = serialNumber

                // A null, empty or whitespace-only category is replaced, so callers get "HANDSET"
                // instead of a blank value.
                if (parsedData.resourceCategory.isNullOrBlank()) {
                    parsedData.resourceCategory = "HANDSET"
                }

                // Assigned before the last step; that step still shows up in the result because it
                // changes the same recoveryInfo object reference.
                parsedResponse.commonStatus = rawResponse.status
                parsedResponse.response = parsedData

                // If isNSAEnabled is true, the recovery value is handed to GlobalLibraryValues and
                // masked is left as received.
                if (GlobalLibraryValues.isNSAEnabled()) {
                    parsedData.recoveryInfo?.let { recoveryInfo ->
                        GlobalLibraryValues.setxEncRidEncryptedMin(recoveryInfo.value)
                    }
                } else {
                    parsedData.recoveryInfo?.let { recoveryInfo ->
                        recoveryInfo.masked = recoveryInfo.value
                    }
                }

                return parsedResponse
            }
        }
    }
