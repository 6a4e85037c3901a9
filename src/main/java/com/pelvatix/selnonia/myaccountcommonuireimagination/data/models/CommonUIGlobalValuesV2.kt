/*
 * Reads and writes app-wide settings stored in one private SharedPreferences file. Every access
 * looks the file up again through the injected Context. String reads fall back to a default, which
 * is an empty string in most cases, and never return null. The getter for isMultiLine returns true
 * for one brand, whatever value is stored. The writes use the KTX edit block, which applies the
 * change asynchronously.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.data.models

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues
import javax.inject.Inject

class CommonUIGlobalValuesV2 @Inject constructor(private val context: Context) :
    CommonUIGlobalValuesV2Interface {
    /**
     * A getter instead of a stored field, so each property access calls getSharedPreferences,
     * which hands back the same instance for a given name within the process.
     */
    private val appWidePrefs: SharedPreferences
        get() = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * getString is typed as nullable even when given a non-null default, so the elvis keeps the
     * non-null contract of the interface.
     */
    override val fCCZipCode: String
        get() = appWidePrefs.getString(FCC_ZIP_CODE, "") ?: ""

    override val isMultiLine: Boolean
        get() {
            val flag = appWidePrefs.getBoolean(MULTI_LINE, false)
            // For the brand named here the stored flag is ignored and true is returned; otherwise
            // the stored flag is used, defaulting to false when never written.
            return if (GlobalLibraryValues.getBrand().equals("STRAIGHT_TALK")) true else flag
        }

    override val autoRefillDisclosure: String
        get() = appWidePrefs.getString(AUTO_REFILL_DISCLOSURE, "") ?: ""

    override val simSerialNumber: String
        get() = appWidePrefs.getString(SIM_SERIAL_NUM, "") ?: ""

    override val esnFromDevice: String
        get() = appWidePrefs.getString(DEVICE_SERIAL_NUM, "") ?: ""

    /**
     * Falls back to the same default URL both when the key is absent and when the stored value
     * comes back null.
     */
    override val pSimInstructUrl: String
        get() = appWidePrefs.getString(PSIM_INSTRUCT_URL, "https://www.brand.example/support")
            ?: "https://www.brand.example/support"

    override fun setDirectionToRewards() {
        // The edit block applies the change, so readers in this process see it at once while the
        // disk write happens in the background.
        appWidePrefs.edit {
            putBoolean(REDIRECT_TO_REWARDS, true)
        }
    }

    override val customerServicePhoneNumber: String
        get() = appWidePrefs.getString(CUSTOMER_SERVICE_PHONE_NUMBER, "") ?: ""

    /**
     * Defaults to true, so this is enabled until something writes false.
     */
    override val isQualtrics: Boolean
        get() = appWidePrefs.getBoolean(QUALTRICS, true)

    override val websiteUrl: String
        get() = appWidePrefs.getString(WEBSITE_LINK, "") ?: ""

    override fun setLastBiometricStatus(isTouchEnable: Boolean) {
        appWidePrefs.edit {
            // The key is a bare literal, not a companion constant, so any reader must spell it
            // exactly the same way.
            putBoolean("LASTSYNC_BIOMETRIC", isTouchEnable)
        }
    }
    override fun setAppSoftUpdateLaterTimestamp(appSoftUpdateDismissTimestampDateStr: String) {
        appWidePrefs.edit {
            // Stores the string the caller already formatted; ConstantsUILibV2 defines a pattern
            // for these soft-update timestamps.
            putString(APP_SOFT_UPDATE_LATER_TIME_STAMP_DATE_STR,appSoftUpdateDismissTimestampDateStr)
        }
    }
    /**
     * The public keys let other code read or write the same entries directly, while the private
     * ones are used only inside this class.
     */
    companion object {

        const val FCC_ZIP_CODE: String = "FCC_ZIP_CODE"
        const val MULTI_LINE: String = "MULTI_LINE"
        const val PSIM_INSTRUCT_URL: String = "PSIM_INSTRUCT_URL"
        const val REDIRECT_TO_REWARDS: String = "isRedirectToTotalRewards"
        const val AUTO_REFILL_DISCLOSURE: String = "AUTO_REFILL_DISCLOSURE"
        const val DEVICE_SERIAL_NUM: String = "DEVICE_SERIAL_NUMBER"
        const val SIM_SERIAL_NUM: String = "SIM_SERIAL_NUMBER"
        private const val APP_SOFT_UPDATE_LATER_TIME_STAMP_DATE_STR: String =
            "SOFT_UPDATE_LATER_TIMESTAMP_DATE_STR"
        private const val QUALTRICS: String = "QUALTRICS"
        private const val WEBSITE_LINK: String = "WEBSITE_LINK"
        private const val CUSTOMER_SERVICE_PHONE_NUMBER: String = "CUSTOMER_SERVICE_PHONE_NUMBER"
        /**
         * The name of the shared preferences file that holds every key above.
         */
        private val PREFS_NAME = "APPWIDEPREFS"
    }
}
