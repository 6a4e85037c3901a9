/*
 * Keeps two kinds of shared state: static fields that last only as long as the process and start
 * from their declared or default values, and shared preferences that survive restarts and are read
 * afresh on every call. Every preference-backed call goes through prefs(), so the library's
 * application context must be set before the first one. On a first run, setDefaultSettings seeds
 * the preferences from the bundled settings file. Until it has run, link and text getters return
 * empty strings.
 */
package com.selnonia.generic.myaccountcommonui;

import android.content.Context;
import android.content.SharedPreferences;

import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;
import com.selnonia.generic.myaccountlibrary.KeyStoreStorage;
import com.selnonia.generic.myaccountlibrary.restrequest.GlobalRestRequestValues;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Properties;

/**
 * Values the screens share: the balance thresholds and keys the application sets at start, the
 * caches' validity, the session's biometric and credential state, and the remote-config links.
 * Stored values live in the app-wide preferences under the keys that CommonUIGlobalValuesV2 uses.
 */
public class CommonUIGlobalValues {

    /**
     * One preferences file holds every stored value here; it is opened in private mode, so only
     * this app reads it.
     */
    private static final String PREFS_NAME = "APPWIDEPREFS";
    /** The host of the site's links in the app's settings. */
    private static final String SITE = "https://www.wireless-carrier.example";

    /**
     * Flags kept in memory only: a new process starts with each of them false.
     */
    private static boolean accountCachesValid;
    private static boolean creditCardListValid;
    private static boolean paymentMethodListValid;
    private static String bxLibraryKey;
    /**
     * Thresholds the application sets at start; until it does, each one is 0.
     */
    private static int dataLowThreshold, dataVeryLowThreshold, smsLowThreshold, smsVeryLowThreshold,
            minutesLowThreshold, minutesVeryLowThreshold, serviceDaysLowThreshold, serviceDaysVeryLowThreshold;
    private static boolean smartLockEnable;
    private static boolean newUserLogin;
    private static boolean inDummyAccountFlow;
    private static Date twoFATimeStamp;
    private static String paymentFlowTypeInAppReimagination = "";
    /**
     * Starts as three empty ids, so callers get a non-null object before the dashboard sets one.
     */
    private static DefaultDisplayIds defaultDisplayIds = new DefaultDisplayIds("", "", "");

    /**
     * Looks the file up on each call rather than holding it, so GlobalLibraryValues' application
     * context must already be set.
     */
    private static SharedPreferences prefs() {
        return GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as an empty string, never null, which getCredentials and version test
     * with isEmpty.
     */
    private static String config(String key) {
        return prefs().getString(key, "");
    }

    /**
     * The app's settings (res/raw/app_settings.properties) where the preferences hold none; links
     * on the site's host go to the server that the server setting names, when it names one; a
     * true or false is a switch.
     */
    public static void setDefaultSettings(Context context) {
        // Standard Java properties format: key=value lines, read in full before anything is
        // written.
        Properties settings = new Properties();
        try (InputStream in = context.getResources().openRawResource(R.raw.app_settings)) {
            settings.load(in);
        } catch (IOException e) {
            // If the file can't be read, nothing is written and the preferences stay as they were.
            return;
        }
        // Read once before the loop; a null server leaves every value as the file gives it.
        String server = GlobalRestRequestValues.getServerUrl();
        SharedPreferences.Editor editor = prefs().edit();
        for (String key : settings.stringPropertyNames()) {
            // A key already present is kept, so values the app has stored, or an earlier run
            // seeded, win over the file.
            if (prefs().contains(key)) continue;
            String value = settings.getProperty(key);
            // Only the exact lowercase words become booleans, so "True" or "yes" is stored as a
            // string. If the server setting names another host, a value built from the site host
            // and a path is stored with that host in its place.
            if (value.equals("true") || value.equals("false")) editor.putBoolean(key, Boolean.parseBoolean(value));
            else editor.putString(key, server == null ? value : value.replace(SITE, server));
        }
        // One apply writes all new keys together; a getter called right after already sees them in
        // memory.
        editor.apply();
    }

    public static void setAllAccountCachesInvalid() { accountCachesValid = false; }
    public static void setCreditCardListValid(boolean valid) { creditCardListValid = valid; }
    public static void setPaymentMethodListValid(boolean valid) { paymentMethodListValid = valid; }
    public static boolean isPaymentMethodListValid() { return paymentMethodListValid; }

    public static void setBxLibraryKey(String key) { bxLibraryKey = key; }
    /**
     * Each threshold setter only stores its value; it does not check that the low and very low
     * values are in any order.
     */
    public static void setDataLowThreshold(int v) { dataLowThreshold = v; }
    public static void setDataVeryLowThreshold(int v) { dataVeryLowThreshold = v; }
    public static void setSMSLowThreshold(int v) { smsLowThreshold = v; }
    public static void setSMSVeryLowThreshold(int v) { smsVeryLowThreshold = v; }
    public static void setMinutesLowThreshold(int v) { minutesLowThreshold = v; }
    public static void setMinutesVeryLowThreshold(int v) { minutesVeryLowThreshold = v; }
    public static void setServiceDaysLowThreshold(int v) { serviceDaysLowThreshold = v; }
    public static void setServiceDaysVeryLowThreshold(int v) { serviceDaysVeryLowThreshold = v; }

    /** Biometric log-in is switched on for this device. */
    public static boolean getIsTouchEnable() { return prefs().getBoolean("IS_TOUCH_ENABLE", false); }
    /**
     * apply() writes in the background; the next getIsTouchEnable call in this process already
     * returns the new value.
     */
    public static void setIsTouchEnable(boolean enable) { prefs().edit().putBoolean("IS_TOUCH_ENABLE", enable).apply(); }
    /**
     * Reads as true on a device that has never stored this key.
     */
    public static boolean getcheckFingerprintEnableInitially() { return prefs().getBoolean("CHECK_FINGERPRINT_INITIALLY", true); }
    /**
     * Returns the last value saved by setLastBiometricStatus, and false until the first save.
     */
    public static boolean getLastBiometricStatus() { return prefs().getBoolean("LASTSYNC_BIOMETRIC", false); }
    public static void setLastBiometricStatus(boolean status) { prefs().edit().putBoolean("LASTSYNC_BIOMETRIC", status).apply(); }

    /** The saved "user password" pair for biometric log-in, kept encrypted by the key store. */
    public static String getCredentials() {
        // An empty or missing entry is returned as is, without going to the key store.
        String saved = config("CREDENTIALS");
        return saved.isEmpty() ? saved : KeyStoreStorage.decryptCredentials(saved);
    }
    public static void setCredentials(String credentials) {
        // Clearing with an empty string stores it unencrypted, and getCredentials then returns it
        // as empty without decrypting.
        prefs().edit().putString("CREDENTIALS", credentials.isEmpty() ? credentials : KeyStoreStorage.encryptCredentials(credentials)).apply();
    }

    public static void setSmartLockEnable(boolean enable) { smartLockEnable = enable; }
    public static void setNewUserLogin(boolean isNew) { newUserLogin = isNew; }
    public static void setInDummyAccountFlow(boolean dummy) { inDummyAccountFlow = dummy; }
    /**
     * Held only in memory, so it is null in a new process until set2FATimeStamp runs.
     */
    public static Date get2FATimeStamp() { return twoFATimeStamp; }
    public static void set2FATimeStamp(Date date) { twoFATimeStamp = date; }
    public static String getPaymentFlowTypeInAppReimagination() { return paymentFlowTypeInAppReimagination; }
    public static void setPaymentFlowTypeInAppReimagination(String type) { paymentFlowTypeInAppReimagination = type; }

    public static boolean isMultiLine() {
        // True for one brand whatever the stored flag says; for any other brand, true only when
        // MULTI_LINE is stored as true.
        return "STRAIGHT_TALK".equals(GlobalLibraryValues.getBrand()) || prefs().getBoolean("MULTI_LINE", false);
    }

    /** The account's default line (its MIN, ESN and SIM), kept when the account details are read. */
    public static DefaultIds getAccountDefaultIds() {
        // Each id reads as an empty string when setAccountDefaultIds has never run.
        return new DefaultIds(config("DEFAULT_DEVICE_MIN"), config("DEFAULT_DEVICE_ESN"), config("DEFAULT_DEVICE_SIM"));
    }

    public static void setAccountDefaultIds(String min, String esn, String sim) {
        // All three ids go in one edit, so a reader never sees a mix of old and new ids from this
        // call.
        prefs().edit().putString("DEFAULT_DEVICE_MIN", min).putString("DEFAULT_DEVICE_ESN", esn).putString("DEFAULT_DEVICE_SIM", sim).apply();
    }

    /**
     * A fixed snapshot: later calls to setAccountDefaultIds don't change an object already
     * returned.
     */
    public static class DefaultIds {
        private final String deviceMin, deviceEsn, deviceSim;

        DefaultIds(String deviceMin, String deviceEsn, String deviceSim) {
            this.deviceMin = deviceMin;
            this.deviceEsn = deviceEsn;
            this.deviceSim = deviceSim;
        }

        public String getDeviceMin() { return deviceMin; }
        public String getDeviceEsn() { return deviceEsn; }
        public String getDeviceSim() { return deviceSim; }
    }

    /**
     * A missing count reads as 1, a single line.
     */
    public static int getTotalNumberLines() { return prefs().getInt("TOTAL_NUMBER_LINES", 1); }
    public static String getMultiLineBillingAccountId() { return config("MULTI_LINE_BILLING_ACCOUNT_ID"); }
    /**
     * Removes the key, after which the getter returns an empty string.
     */
    public static void clearMultiLineBillingAccountId() { prefs().edit().remove("MULTI_LINE_BILLING_ACCOUNT_ID").apply(); }
    public static boolean isPieEncryptionEnabled() { return prefs().getBoolean("PIE_ENCRYPTION_ENABLED", true); }
    public static String getBrainTreeClientToken() { return config("BRAINTREE_CLIENT_TOKEN"); }

    /** The versions that ask for an update, as numbers; none configured is 0, so none is asked for. */
    public static double getAppSoftUpdateVersion() { return version(config("APP_SOFT_UPDATE_VERSION")); }
    public static double getAppHardUpdateVersion() { return version(config("APP_HARD_UPDATE_VERSION")); }

    /**
     * Parses with Double.parseDouble, so "2.5" gives 2.5; text that isn't a number throws
     * NumberFormatException to the caller.
     */
    private static double version(String configured) {
        return configured.isEmpty() ? 0 : Double.parseDouble(configured);
    }
    public static String getAppSoftUpdateHeading() { return config("APP_SOFT_UPDATE_HEADING"); }
    public static String getAppSoftUpdateSubHeading() { return config("APP_SOFT_UPDATE_SUB_HEADING"); }
    public static String getAppHardUpdateHeading() { return config("APP_HARD_UPDATE_HEADING"); }
    public static String getAppHardUpdateSubHeading() { return config("APP_HARD_UPDATE_SUB_HEADING"); }
    public static String getAppSoftUpdateLaterTimestampDateStr() { return config("SOFT_UPDATE_LATER_TIMESTAMP_DATE_STR"); }
    /**
     * Reads as 1 when nothing is stored.
     */
    public static int getAppSoftUpdateDismissTimestampIndex() { return prefs().getInt("SOFT_UPDATE_DISMISS_DAYS", 1); }

    public static String getCustomerServicePhoneNumber() { return config("CUSTOMER_SERVICE_PHONE_NUMBER"); }
    public static String getWebsiteLink() { return config("WEBSITE_LINK"); }
    /**
     * A null topic gives the bare link; otherwise the topic is appended as given, so topic billing
     * gives the link followed by ?topic=billing.
     */
    public static String getChatLink(String topic) { return config("CHAT_LINK") + (topic == null ? "" : "?topic=" + topic); }
    public static String getApplicationsLink() { return config("APPLICATIONS_LINK"); }
    public static String getEndUserAgreementLink() { return config("END_USER_AGREEMENT_LINK"); }
    public static String getExtrasUrl() { return config("EXTRAS_URL"); }
    public static String getFAQLink() { return config("FAQ_LINK"); }
    public static String getILDSupportLink() { return config("ILD_SUPPORT_LINK"); }
    public static String getMultilineSavingCalculatorUrl() { return config("MULTILINE_SAVING_CALCULATOR_URL"); }
    public static String getPrivacyCentralPolicyUrl() { return config("PRIVACY_CENTRAL_POLICY_URL"); }
    public static String getPrivacyChoicesUrl() { return config("PRIVACY_CHOICES_URL"); }
    public static String getPrivacyPolicyUrl() { return config("PRIVACY_POLICY_URL"); }
    public static String getProductsLink() { return config("PRODUCTS_LINK"); }
    public static String getRewardsLink() { return config("REWARDS_LINK"); }
    public static String getRewardsTermsAndConditionsLink() { return config("REWARDS_TERMS_AND_CONDITIONS_LINK"); }
    public static String getStoreLocatorWebUrl() { return config("STORE_LOCATOR_WEB_URL"); }
    public static String getTermsAndConditionsLink() { return config("TERMS_AND_CONDITIONS_LINK"); }
    public static String getTotalWirelessMyAccountManageUrlLink() { return config("MY_ACCOUNT_MANAGE_URL_LINK"); }

    /** The line the account shows first (its ESN, MIN and SIM), as the dashboard last loaded it. */
    public static DefaultDisplayIds getDefaultDisplayIds() { return defaultDisplayIds; }
    /**
     * Replaces the held object; the getter hands out this same instance.
     */
    public static void setDefaultDisplayIds(DefaultDisplayIds ids) { defaultDisplayIds = ids; }

    /**
     * Takes its ids in ESN, MIN, SIM order, unlike DefaultIds, which takes MIN, ESN, SIM, so
     * arguments must follow this order.
     */
    public static class DefaultDisplayIds {
        private final String deviceEsn;
        private final String deviceMin;
        private final String deviceSim;

        public DefaultDisplayIds(String deviceEsn, String deviceMin, String deviceSim) {
            this.deviceEsn = deviceEsn;
            this.deviceMin = deviceMin;
            this.deviceSim = deviceSim;
        }

        public String getDeviceEsn() { return deviceEsn; }
        public String getDeviceMin() { return deviceMin; }
        public String getDeviceSim() { return deviceSim; }
    }
}
