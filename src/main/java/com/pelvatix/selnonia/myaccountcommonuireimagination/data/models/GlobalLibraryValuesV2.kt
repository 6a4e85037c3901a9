/*
 * Serves remote configuration values by reading SharedPreferences on every property access.
 * Nothing is cached, so a value written elsewhere shows up at the next read. Flags, copy text, UBI
 * tuning, store locator and account-creation error settings come from "APPWIDEPREFS", and the
 * account id comes from "LIBRARY_PREFS". A missing key falls back to false, an empty string, an
 * empty list or a numeric default, and numbers are then clamped. The brand from
 * GlobalLibraryValues gates the Braintree PayPal flag, and the device id comes from
 * Settings.Secure.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.data.models

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.net.wifi.WifiManager
import android.provider.Settings

import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues
import com.selnonia.generic.myaccountlibrary.restrequest.GlobalRestRequestValues

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

/**
 * Implementation of GlobalLibraryValuesV2Interface.
 * Retrieves remote configuration values from shared preferences.
 */
class GlobalLibraryValuesV2
    @Inject
    constructor(
        @ApplicationContext private val context: Context,
    ) : GlobalLibraryValuesV2Interface {

        // This is looked up on each access, but Context.getSharedPreferences returns the same
        // instance for a given name within the process, so the file is not reloaded each time.
        private val appWidePrefs: SharedPreferences
            get() = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

        private val libraryPrefs: SharedPreferences
            get() = context.getSharedPreferences(PREFS_LIBRARY, Context.MODE_PRIVATE)

        // Remote config flags
        override val isDashboardReImagine: Boolean
            get() = appWidePrefs.getBoolean("DASHBOARD_REIMAGINE_FIREBASE", false)

        override val isLoginReImagine: Boolean
            get() = appWidePrefs.getBoolean("REIMAGINE_LOGIN_ENABLED", false)

        // A fresh map is built on every read with all twelve keys present, and each map key equals
        // its preference key. An absent or null value becomes an empty string, so callers can
        // index any of the twelve without a null check.
        override val changePlanZelda: Map<String, String>
            get() =
                buildMap {
                    put("changePlanZeldaHeader1", appWidePrefs.getString("changePlanZeldaHeader1", "") ?: "")
                    put("changePlanZeldaHeader2", appWidePrefs.getString("changePlanZeldaHeader2", "") ?: "")
                    put("changePlanZeldaBullet1", appWidePrefs.getString("changePlanZeldaBullet1", "") ?: "")
                    put("changePlanZeldaBullet2", appWidePrefs.getString("changePlanZeldaBullet2", "") ?: "")
                    put("changePlanZeldaBullet3", appWidePrefs.getString("changePlanZeldaBullet3", "") ?: "")
                    put("changePlanZeldaBullet4", appWidePrefs.getString("changePlanZeldaBullet4", "") ?: "")
                    put("changePlanZeldaBullet5", appWidePrefs.getString("changePlanZeldaBullet5", "") ?: "")
                    put("changePlanZeldaBullet6", appWidePrefs.getString("changePlanZeldaBullet6", "") ?: "")
                    put("changePlanZeldaTooltip1", appWidePrefs.getString("changePlanZeldaTooltip1", "") ?: "")
                    put("changePlanZeldaTooltip2", appWidePrefs.getString("changePlanZeldaTooltip2", "") ?: "")
                    put("changePlanZeldaTooltip3", appWidePrefs.getString("changePlanZeldaTooltip3", "") ?: "")
                    put("changePlanZeldaButton", appWidePrefs.getString("changePlanZeldaButton", "") ?: "")
                }

        // This has the same shape as changePlanZelda but only eleven keys, with no Tooltip3 entry.
        override val changePlanNonZelda: Map<String, String>
            get() =
                buildMap {
                    put("changePlanNonZeldaHeader1", appWidePrefs.getString("changePlanNonZeldaHeader1", "") ?: "")
                    put("changePlanNonZeldaHeader2", appWidePrefs.getString("changePlanNonZeldaHeader2", "") ?: "")
                    put("changePlanNonZeldaBullet1", appWidePrefs.getString("changePlanNonZeldaBullet1", "") ?: "")
                    put("changePlanNonZeldaBullet2", appWidePrefs.getString("changePlanNonZeldaBullet2", "") ?: "")
                    put("changePlanNonZeldaBullet3", appWidePrefs.getString("changePlanNonZeldaBullet3", "") ?: "")
                    put("changePlanNonZeldaBullet4", appWidePrefs.getString("changePlanNonZeldaBullet4", "") ?: "")
                    put("changePlanNonZeldaBullet5", appWidePrefs.getString("changePlanNonZeldaBullet5", "") ?: "")
                    put("changePlanNonZeldaBullet6", appWidePrefs.getString("changePlanNonZeldaBullet6", "") ?: "")
                    put("changePlanNonZeldaTooltip1", appWidePrefs.getString("changePlanNonZeldaTooltip1", "") ?: "")
                    put("changePlanNonZeldaTooltip2", appWidePrefs.getString("changePlanNonZeldaTooltip2", "") ?: "")
                    put("changePlanNonZeldaButton", appWidePrefs.getString("changePlanNonZeldaButton", "") ?: "")
                }

        // The stored value is floored at 15: an absent key gives 15, a stored 10 gives 15, and a
        // stored 30 stays 30.
        override val ubiCacheDuration: Int
            get() = maxOf(appWidePrefs.getInt(UBI_CACHE_DURATION_KEY, 15), 15)

        // The floor is 2 and the default 15, so an absent key gives 15 and a stored 0 or negative
        // value gives 2. The three delays below use the same floor with defaults 8, 7 and 7.
        override val ubiRetryOneDelay: Int
            get() = maxOf(appWidePrefs.getInt(UBI_RETRY_DELAY_ONE_KEY, 15), 2)

        override val ubiRetryTwoDelay: Int
            get() = maxOf(appWidePrefs.getInt(UBI_RETRY_DELAY_TWO_KEY, 8), 2)

        override val ubiRetryThreeDelay: Int
            get() = maxOf(appWidePrefs.getInt(UBI_RETRY_DELAY_THREE_KEY, 7), 2)

        override val ubiRetryFourDelay: Int
            get() = maxOf(appWidePrefs.getInt(UBI_RETRY_DELAY_FOUR_KEY, 7), 2)

        // This value is capped at 6, not floored. An absent key gives 5, a stored 10 gives 6, and
        // a negative value passes through. It is not in the interface, so only holders of this
        // concrete type can read it.
        val ubiRetryCount: Int
            get() = minOf(appWidePrefs.getInt(UBI_RETRY_COUNT_KEY, 5), 6)

        override val isUbiAutoRequestDisable: Boolean
            get() = appWidePrefs.getBoolean(UBI_AUTO_RETRY_DISABLE_KEY, false)

        override val accountId: String
            get() = libraryPrefs.getString(PREFS_KEY_ACCOUNT_ID, "") ?: ""

        // Only these brands honour the Braintree PayPal flag
        override val isBraintreePaypal: Boolean
            get() {
                val braintreePaypalFlag = appWidePrefs.getBoolean(BRAINTREE_PAYPAL, false)
                // getBrand is called once per comparison, up to five times per read. A brand
                // outside the list yields false even when the stored flag is true.
                return if (GlobalLibraryValues.getBrand() == "TOTAL_WIRELESS" ||
                    GlobalLibraryValues.getBrand() == "SIMPLE_MOBILE" ||
                    GlobalLibraryValues.getBrand() == "SELNONIA" ||
                    GlobalLibraryValues.getBrand() == "NET10" ||
                    GlobalLibraryValues.getBrand() == "STRAIGHT_TALK"
                ) {
                    braintreePaypalFlag
                } else {
                    false
                }
            }

        // The lint suppression sits on the getter, which reads hardware identifiers. The result is
        // empty only when Android ID is null or empty and the Wi-Fi service, its connection info
        // or its MAC address is also unavailable.
        @get:SuppressLint("HardwareIds")
        override val deviceId: String
            get() {
                // Use SSAID (Android ID); fall back to the Wi-Fi MAC address when it is null or empty
                return Settings.Secure.getString(
                    context.contentResolver,
                    Settings.Secure.ANDROID_ID
                ).takeUnless { it.isNullOrEmpty() }
                    ?: (context.getSystemService(Context.WIFI_SERVICE) as? WifiManager)?.connectionInfo?.macAddress ?: ""
            }

        override val isStoreLocatorWebEnabled: Boolean
            get() = appWidePrefs.getBoolean(PREFS_KEY_STORE_LOCATOR_WEB_ENABLED, false)

        override val storeWebLocatorUrl: String
            get() = appWidePrefs.getString(PREFS_KEY_STORE_LOCATOR_WEB_URL, "") ?: ""

        override val createNewAccountErrorCodes: ArrayList<String>
            get() {
                // The stored set is copied into a new list, so callers can change the result
                // without touching the set SharedPreferences returned. Order follows the set's
                // iteration order, and a missing key gives an empty list.
                val codesSet = appWidePrefs.getStringSet(PWN_ERROR_CODE, emptySet()) ?: emptySet()
                return ArrayList(codesSet)
            }

        override val pwnErrorMessage: String
            get() = appWidePrefs.getString(PWN_ERROR_MESSAGE, "") ?: ""

        override val createAccountErrorGenericMsg: String
            get() = appWidePrefs.getString(CREATE_ACCOUNT_ERROR_GENERIC_MSG, "") ?: ""

        override val appBaseEndpoint: String
            get() {
                // The https scheme is prepended to whatever GlobalRestRequestValues returns, and
                // this is recomputed on each read.
                return "https://" + GlobalRestRequestValues.getProductionUrlV2()
            }

        // PREFS_LIBRARY and PREFS_KEY_ACCOUNT_ID repeat the values in GlobalOauthValuesV2 and must
        // stay equal for both classes to read one account id. The UBI and Braintree keys are
        // public so other code can use the same key names.
        companion object {
            private const val PREFS_NAME = "APPWIDEPREFS"
            private const val PREFS_LIBRARY = "LIBRARY_PREFS"
            private const val PREFS_KEY_ACCOUNT_ID = "ACCOUNT_ID"
            const val UBI_CACHE_DURATION_KEY = "UBI_CACHE_DURATION_KEY"
            const val UBI_RETRY_DELAY_ONE_KEY = "UBI_RETRY_DELAY_ONE_KEY"
            const val UBI_RETRY_DELAY_TWO_KEY = "UBI_RETRY_DELAY_TWO_KEY"
            const val UBI_RETRY_DELAY_THREE_KEY = "UBI_RETRY_DELAY_THREE_KEY"
            const val UBI_RETRY_DELAY_FOUR_KEY = "UBI_RETRY_DELAY_FOUR_KEY"
            const val UBI_RETRY_COUNT_KEY = "UBI_RETRY_COUNT_KEY"
            const val UBI_AUTO_RETRY_DISABLE_KEY = "UBI_AUTO_RETRY_DISABLE_KEY"
            const val BRAINTREE_PAYPAL = "BRAINTREE_PAYPAL"
            private const val PREFS_KEY_STORE_LOCATOR_WEB_ENABLED = "FEATURE_ENABLE_STORE_WEB_LOCATOR"
            private const val PREFS_KEY_STORE_LOCATOR_WEB_URL = "STORE_LOCATOR_WEB_URL"
            private const val PWN_ERROR_CODE = "PWN_ERROR_CODE"
            private const val PWN_ERROR_MESSAGE = "PWN_ERROR_MESSAGE"
            private const val CREATE_ACCOUNT_ERROR_GENERIC_MSG = "CREATE_ACCOUNT_ERROR_GENERIC_MSG"
        }
    }
