// Stand-in for the Callator ad SDK class CallatorService (not served here): only the members this app calls. See README.
package com.callator.mobile.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues;

/**
 * The SDK facade. Its context is the host app's context; whether the SDK is enabled is kept in the
 * SDK's preferences (PREFS_NAME, key "enabled"; off until set).
 */
public final class CallatorService {

    public static final String PREFS_NAME = "callator_sdk";

    private CallatorService() {
    }

    public static Context getContext() {
        return GlobalLibraryValues.getAppContext();
    }

    public static boolean isEnabled() {
        return preferences().getBoolean("enabled", false);
    }

    public static Status getStatus(Context context) {
        return new Status();
    }

    public static SharedPreferences preferences() {
        return getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The subscriber's account with the ad service; no server here suspends it. */
    public static class Status {
        public AccountStatus getAccountStatus() {
            return AccountStatus.ACTIVE;
        }
    }
}
