/*
 * Keeps OAuth client settings and session values as static state with two lifetimes. Client ids
 * and secrets, the CCU token, the limited RO token and a few session flags live only in static
 * fields and vanish with the process. The account id, e-mail, RO and RONS tokens, the RO expiry,
 * the web token and the guest flag go through the SharedPreferences from prefs(). String reads
 * through get return an empty string for a missing key, so callers test isEmpty() rather than
 * null. OAuth fills these values after each token call, and logoff() clears the session part.
 */
package com.selnonia.generic.myaccountlibrary.oauth2serviceconnection;

import android.content.Context;
import android.content.SharedPreferences;

import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;

import org.json.JSONObject;

/**
 * The OAuth client settings and the tokens of the signed-in user. Tokens, their expiry and the
 * account id live in the library preferences (the file and account id key that
 * GlobalOauthValuesV2 reads), so a session survives a restart of the app.
 */
public class GlobalOauthValues {

    private static final String PREFS_LIBRARY = "LIBRARY_PREFS";
    private static final String ACCOUNT_ID = "ACCOUNT_ID";
    private static final String OAUTH_EMAIL = "OAUTH_EMAIL";
    private static final String TOKEN_RO = "TOKEN_RO";
    private static final String REFRESH_RO = "REFRESH_TOKEN_RO";
    private static final String EXPIRY_RO = "EXPIRY_RO";
    private static final String TOKEN_RONS = "TOKEN_RONS";
    private static final String REFRESH_RONS = "REFRESH_TOKEN_RONS";
    private static final String TOKEN_WEB_RO = "TOKEN_WEB_RO";
    private static final String TOKEN_WEB_RO_TIME = "TOKEN_WEB_RO_TIME";
    private static final String GUEST_USER = "GUEST_USER";
    /**
     * Used as a prefix: the normalised e-mail address is appended, giving one preference key per
     * address.
     */
    private static final String VERIFIED_BY_EMAIL = "ACCOUNT_VERIFIED_";

    private static String CLIENT_ID_RO, CLIENT_SECRET_RO, CCU_CLIENT_ID, CLIENT_ID_RONS, CLIENT_SECRET_RONS,
            CLIENT_ID_ROLIMITED, CLIENT_SECRET_ROLIMITED;
    private static String authTokenCCU;
    private static long expiryCCU;
    private static String authTokenROLimited;
    /**
     * Session-only "Y" or "N" flag, put back to "N" by logoff().
     */
    private static String accountVerifiedEmailByCurrentSession = "N";
    private static boolean firstDashboardApiCall = true;
    private static boolean newAccountId;

    /**
     * Calls GlobalLibraryValues.getAppContext() on every access, so every preference-backed method
     * depends on the context it returns.
     */
    private static SharedPreferences prefs() {
        return GlobalLibraryValues.getAppContext().getSharedPreferences(PREFS_LIBRARY, Context.MODE_PRIVATE);
    }

    private static String get(String key) {
        return prefs().getString(key, "");
    }

    private static void put(String key, String value) {
        // apply() writes to disk in the background, but the in-memory preferences change at once,
        // so a following get in the same process reads the new value.
        prefs().edit().putString(key, value).apply();
    }

    public static void setCLIENT_ID_RO(String v) { CLIENT_ID_RO = v; }
    public static void setCLIENT_SECRET_RO(String v) { CLIENT_SECRET_RO = v; }
    public static void setCCU_CLIENT_ID(String v) { CCU_CLIENT_ID = v; }
    public static void setCLIENT_ID_RONS(String v) { CLIENT_ID_RONS = v; }
    public static void setCLIENT_SECRET_RONS(String v) { CLIENT_SECRET_RONS = v; }
    public static void setCLIENT_ID_ROLIMITED(String v) { CLIENT_ID_ROLIMITED = v; }
    public static void setCLIENT_SECRET_ROLIMITED(String v) { CLIENT_SECRET_ROLIMITED = v; }
    public static String getCLIENT_ID_RO() { return CLIENT_ID_RO; }
    public static String getCLIENT_SECRET_RO() { return CLIENT_SECRET_RO; }
    public static String getCCU_CLIENT_ID() { return CCU_CLIENT_ID; }
    public static String getCLIENT_ID_RONS() { return CLIENT_ID_RONS; }
    public static String getCLIENT_SECRET_RONS() { return CLIENT_SECRET_RONS; }
    public static String getCLIENT_ID_ROLIMITED() { return CLIENT_ID_ROLIMITED; }
    public static String getCLIENT_SECRET_ROLIMITED() { return CLIENT_SECRET_ROLIMITED; }

    public static String getAccountId() { return get(ACCOUNT_ID); }
    /**
     * Null is stored as an empty string, which isLoggedIn() treats as no account.
     */
    public static void setAccountId(String accountId) { put(ACCOUNT_ID, accountId == null ? "" : accountId); }
    public static void setNewAccountId(boolean isNew) { newAccountId = isNew; }

    public static String getOauthEmail() { return get(OAUTH_EMAIL); }
    public static void setOauthEmail(String email) { put(OAUTH_EMAIL, email == null ? "" : email); }

    /** The RO (or CCP) access token of the signed-in user. */
    public static String getAuthTokenROorCCP() { return get(TOKEN_RO); }
    public static void setAuthTokenROorCCP(String token) { put(TOKEN_RO, token == null ? "" : token); }
    public static String getRefreshTokenROorCCP() { return get(REFRESH_RO); }
    public static void setRefreshTokenROorCCP(String token) { put(REFRESH_RO, token == null ? "" : token); }

    /** Stores when the RO token stops being valid: now plus expiresIn seconds. */
    public static void setExpiryROorCCP(int expiresIn) {
        // expiresIn is in seconds and is widened to long before multiplying; 3600 saves now plus
        // 3,600,000 ms. A value of 0, as OAuth passes when expires_in is absent, makes the token
        // expired at once.
        prefs().edit().putLong(EXPIRY_RO, System.currentTimeMillis() + expiresIn * 1000L).apply();
    }

    public static boolean isTokenROorCCPPresent() { return !getAuthTokenROorCCP().isEmpty(); }

    public static boolean isTokenValidROorCCP() {
        // A missing expiry reads as 0, so a token stored without one never counts as valid;
        // isTokenROorCCPPresent checks presence alone.
        return isTokenROorCCPPresent() && System.currentTimeMillis() < prefs().getLong(EXPIRY_RO, 0);
    }

    /**
     * Signed in means an RO token and an account id are both stored; expiry is not checked here.
     */
    public static boolean isLoggedIn() { return isTokenROorCCPPresent() && !getAccountId().isEmpty(); }

    public static String getAuthTokenRONS() { return get(TOKEN_RONS); }
    public static void setAuthTokenRONS(String token) { put(TOKEN_RONS, token == null ? "" : token); }
    /**
     * Only the access token is cleared; the RONS refresh token stays, so OAuth.refreshAccessToken
     * can still run for that type.
     */
    public static void clearTokenRONS() { put(TOKEN_RONS, ""); }
    public static String getRefreshTokenRONS() { return get(REFRESH_RONS); }
    public static void setRefreshTokenRONS(String token) { put(REFRESH_RONS, token == null ? "" : token); }

    public static String getAuthTokenCCU() { return authTokenCCU; }

    public static void setAuthTokenCCU(String token, int expiresIn) {
        authTokenCCU = token;
        // Held only in memory, so after a restart isTokenValidCCU() is false until
        // OAuth.requestCCUToken runs again.
        expiryCCU = System.currentTimeMillis() + expiresIn * 1000L;
    }

    public static boolean isTokenValidCCU() { return authTokenCCU != null && System.currentTimeMillis() < expiryCCU; }

    /**
     * An unset token reads as an empty string, like the preference-backed getters.
     */
    public static String getAuthTokenROLimited() { return authTokenROLimited == null ? "" : authTokenROLimited; }
    public static void setAuthTokenROLimited(String token) { authTokenROLimited = token; }

    /** The web RO token is the JSON answer of the web token endpoint (or the web page's payload). */
    public static String getWebAuthROToken() { return get(TOKEN_WEB_RO); }

    public static void setWebAuthROToken(String json) {
        // The save time is written together with the JSON, so isTokenValidWebAuthRO can measure
        // the token's age from it.
        prefs().edit().putString(TOKEN_WEB_RO, json == null ? "" : json)
                .putLong(TOKEN_WEB_RO_TIME, System.currentTimeMillis()).apply();
    }

    private static JSONObject webROPayload() {
        try {
            return new JSONObject(getWebAuthROToken());
        } catch (Exception e) {
            // A stored value that is not JSON gives an empty object, so expires_in falls back to
            // its default and email to an empty string.
            return new JSONObject();
        }
    }

    /** Valid while its expires_in (seconds, default one hour) has not passed since it was stored. */
    public static boolean isTokenValidWebAuthRO() {
        if (getWebAuthROToken().isEmpty()) return false;
        // Without expires_in a token saved at time T stays valid until T + 3,600,000 ms.
        long expiresIn = webROPayload().optLong("expires_in", 3600);
        return System.currentTimeMillis() < prefs().getLong(TOKEN_WEB_RO_TIME, 0) + expiresIn * 1000L;
    }

    public static String getOauthEmailFromWebROPayload() { return webROPayload().optString("email", ""); }

    public static String getWebAuthROScope() { return "web"; }

    public static boolean isGuestUser() { return prefs().getBoolean(GUEST_USER, false); }
    /**
     * Shares the getter's name; this overload with a boolean argument is the setter.
     */
    public static void isGuestUser(boolean guest) { prefs().edit().putBoolean(GUEST_USER, guest).apply(); }

    /** The web pages need a new log-in when the web token is missing or expired. */
    public static boolean isRequireLoginForWebView() { return !isTokenValidWebAuthRO(); }

    /** "Y" or "N" per e-mail address; "N" when the address was never verified. */
    public static String getAccountVerifiedByEmail(String email) {
        // The address is trimmed and lower-cased, so case and surrounding spaces do not create
        // separate entries; a null address uses the bare prefix as key.
        return prefs().getString(VERIFIED_BY_EMAIL + (email == null ? "" : email.trim().toLowerCase()), "N");
    }

    public static void setAccountVerifiedByEmail(String email, String verified) {
        put(VERIFIED_BY_EMAIL + (email == null ? "" : email.trim().toLowerCase()), verified);
    }

    public static String getAccountVerifiedEmailByCurrentSession() { return accountVerifiedEmailByCurrentSession; }
    public static void setAccountVerifiedEmailByCurrentSession(String verified) { accountVerifiedEmailByCurrentSession = verified; }

    public static boolean isFirstDashboardApiCall() { return firstDashboardApiCall; }
    public static void setFirstDashboardApiCall(boolean first) { firstDashboardApiCall = first; }

    /** Signs the user out: every token and the account of the session are forgotten. */
    public static void logoff() {
        // Client ids and secrets, the CCU token, the per-address verification entries and
        // newAccountId stay as they are.
        prefs().edit().remove(ACCOUNT_ID).remove(OAUTH_EMAIL).remove(TOKEN_RO).remove(REFRESH_RO).remove(EXPIRY_RO)
                .remove(TOKEN_RONS).remove(REFRESH_RONS).remove(TOKEN_WEB_RO).remove(TOKEN_WEB_RO_TIME).remove(GUEST_USER).apply();
        authTokenROLimited = null;
        accountVerifiedEmailByCurrentSession = "N";
        firstDashboardApiCall = true;
    }
}
