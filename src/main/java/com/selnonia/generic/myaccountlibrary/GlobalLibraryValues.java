/*
 * Holds process-wide state in static fields with getters and setters. Remote-config switches,
 * texts and links are read from the APPWIDEPREFS preferences on every call, so nothing there is
 * cached. setAppContext has to run before any preference-backed method, getClientAppVersionName or
 * getDeviceId, since all of them use appContext. A missing text setting reads as "" and a missing
 * switch as its getter's own default. Setters write with apply().
 */
package com.selnonia.generic.myaccountlibrary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import java.util.Locale;

/**
 * Values the library shares with the app: the brand and client settings that the application
 * sets at start, the user of the session, and the remote-config switches and links, which are
 * read from the app-wide preferences like the other stored endpoints (see EnvConfig.kt).
 */
public class GlobalLibraryValues {

    public static final String SPANISH = "es";
    private static final String PREFS_NAME = "APPWIDEPREFS";

    /** Remote-config switches read as fields. */
    public static boolean isFeatureQuantumMetricEnabled = false;
    /**
     * Plain static fields, unlike the preference-backed switches below. They hold whatever was
     * last assigned, in this process only.
     */
    public static boolean isTwpAddonExtrasEnabled = true;

    /**
     * Set by setAppContext; every preference read and write goes through it.
     */
    private static Context appContext;
    private static String brand = "";
    private static String libSubBrand;
    private static String clientAppName;
    private static String clientAppVersion;
    private static String clientAppType;
    /**
     * Starts empty, and setUserName turns null into "". So userName is never null, and
     * getUserNameEncrypted can encode it directly.
     */
    private static String userName = "";
    private static String userEmail = "";
    private static String tempUsername = "";
    private static String userEnteredUserName = "";
    private static String xEncRidEncryptedMin;
    /**
     * "DENIED" until a value is set.
     */
    private static String locPermission = "DENIED";

    private static SharedPreferences prefs() {
        return appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A key that was never stored reads as "" rather than null.
     */
    private static String config(String key) {
        return prefs().getString(key, "");
    }

    /**
     * Each switch names its own default, which is used while the key was never stored.
     */
    private static boolean flag(String key, boolean byDefault) {
        return prefs().getBoolean(key, byDefault);
    }

    public static Context getAppContext() { return appContext; }
    public static void setAppContext(Context context) { appContext = context; }

    public static String getBrand() { return brand; }
    public static void setBrand(String value) { brand = value; }
    public static String getLibSubBrand() { return libSubBrand; }
    public static void setLibSubBrand(String value) { libSubBrand = value; }

    /** "es" when the device speaks Spanish, else "en". */
    public static String getLanguage() {
        // Only the language part of the default locale counts: es-MX and es-US give "es", while
        // fr-FR or any other gives "en".
        return SPANISH.equals(Locale.getDefault().getLanguage()) ? SPANISH : "en";
    }

    public static boolean isSpanish() { return SPANISH.equals(getLanguage()); }

    public static String getClientAppName() { return clientAppName; }
    public static void setClientAppName(String value) { clientAppName = value; }
    public static String getClientAppVersion() { return clientAppVersion; }
    public static void setClientAppVersion(String value) { clientAppVersion = value; }
    public static String getClientAppType() { return clientAppType; }
    public static void setClientAppType(String value) { clientAppType = value; }

    /**
     * Any failure, such as the package info not being found, gives "".
     */
    public static String getClientAppVersionName() {
        try {
            return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getChannelId() { return "MOBILE"; }
    public static String getOSVersion() { return Build.VERSION.RELEASE; }
    public static String getDeviceModel() { return Build.MODEL; }

    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        // A null ANDROID_ID becomes "".
        String id = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getUserName() { return userName; }
    public static void setUserName(String value) { userName = value == null ? "" : value; }

    /** The user name as the server stores it: Base64 of its UTF-8 bytes. */
    public static String getUserNameEncrypted() {
        // NO_WRAP keeps the result on one line; e.g. "ab" becomes "YWI=".
        return android.util.Base64.encodeToString(userName.getBytes(java.nio.charset.StandardCharsets.UTF_8),
                android.util.Base64.NO_WRAP);
    }

    /** A user name that no real account has: the app's placeholder before anyone signs in. */
    public static String getDefaultUserNameCheck() { return ""; }

    public static String getUserEmail() { return userEmail; }
    public static void setUserEmail(String value) { userEmail = value; }
    public static String getTempUsername() { return tempUsername; }
    public static void setTempUsername(String value) { tempUsername = value; }
    public static String getUserEnteredUserName() { return userEnteredUserName; }
    public static void setUserEnteredUserName(String value) { userEnteredUserName = value; }
    public static String getxEncRidEncryptedMin() { return xEncRidEncryptedMin; }
    public static void setxEncRidEncryptedMin(String value) { xEncRidEncryptedMin = value; }
    public static String getLocPermission() { return locPermission; }
    public static void setLocPermission(String value) { locPermission = value; }

    /**
     * apply() writes to disk in the background, but later reads in this process see the new value
     * at once.
     */
    public static void setResetNotifications(boolean reset) {
        prefs().edit().putBoolean("RESET_NOTIFICATIONS", reset).apply();
    }

    public static void setActivationCompleted(boolean completed) {
        prefs().edit().putBoolean("ACTIVATION_COMPLETED", completed).apply();
    }

    /** Sign-in and home through the NSA services; the transient receiver updates it. */
    public static boolean isNSAEnabled() { return flag("NSA_ENABLED", true); }
    /**
     * Pairs with isNSAEnabled, which reads true until this stores a value.
     */
    public static void setNSAEnabled(boolean enabled) { prefs().edit().putBoolean("NSA_ENABLED", enabled).apply(); }

    /**
     * Reads true when the key was never stored; the switches after it each name their own default.
     */
    public static boolean isWebViewActivationFeature() { return flag("WEBVIEW_ACTIVATION_FEATURE", true); }
    public static boolean isFeatureAugeoSSOEnabled() { return flag("FEATURE_AUGEO_SSO_ENABLED", false); }
    public static boolean isMoreMenuShopSectionEnabled() { return flag("MORE_MENU_SHOP_SECTION_ENABLED", true); }
    public static boolean isStoreLocatorWebEnabled() { return flag("FEATURE_ENABLE_STORE_WEB_LOCATOR", false); }
    /**
     * Unlike the other switches, the app can also write this one, through the setter below.
     */
    public static boolean getLoyaltyRewardsEnrolledStatus() { return flag("LOYALTY_REWARDS_ENROLLED_STATUS", false); }
    public static void setLoyaltyRewardsEnrolledStatus(boolean enrolled) { prefs().edit().putBoolean("LOYALTY_REWARDS_ENROLLED_STATUS", enrolled).apply(); }
    /**
     * The texts and links below read "" until stored; no fallback text or link is built here.
     */
    public static String getAugeoRewardsSSOPath() { return config("AUGEO_REWARDS_SSO_PATH"); }
    public static String getWebActivationEntryEndpoint() { return config("WEBVIEW_ACTIVATION_ENTRY_ENDPOINT"); }
    public static String getNSADoWebActivationEntryEndpoint() { return config("WEBVIEW_ACTIVATION_NSA_DO_ENTRY_ENDPOINT"); }
    public static String getShopTabHeading() { return config("SHOP_TAB_HEADING"); }
    public static String getShopPlansHeading() { return config("SHOP_PLANS_HEADING"); }
    public static String getShopPhonesHeading() { return config("SHOP_PHONES_HEADING"); }
    public static String getShopHomeInternetHeading() { return config("SHOP_HOME_INTERNET_HEADING"); }
    public static String getShopDealsHeading() { return config("SHOP_DEALS_HEADING"); }
    public static String getShopPlansUrl() { return config("SHOP_PLANS_URL"); }
    public static String getBuyPhonesUrl() { return config("BUY_PHONES_URL"); }
    public static String getHomeInternetUrl() { return config("HOME_INTERNET_URL"); }
    public static String getExploreDealsUrl() { return config("EXPLORE_DEALS_URL"); }
    public static String getBuyPlanExtrasUrl() { return config("BUY_PLAN_EXTRAS_URL"); }
    public static String getUpgradeDeviceUrl() { return config("UPGRADE_DEVICE_URL"); }
}
