package com.selnonia.generic.myaccountcommonui.activity.welcome;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Utility class to manage the persistence of the "Welcome Screen Completed" preference.
 */
public class WelcomePreferenceManager {

    private static final String PREF_NAME = "TotalWirelessWelcomePrefs";
    private static final String KEY_FIRST_TIME_USER = "is_first_time_user";

    private final SharedPreferences sharedPreferences;

    public WelcomePreferenceManager(Context context) {
        this.sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Checks if this is the user's first time seeing the welcome screen.
     *
     * @return true if it's the first time, false otherwise.
     */
    public boolean isFirstTimeUser() {
        return sharedPreferences.getBoolean(KEY_FIRST_TIME_USER, true);
    }

    /**
     * Marks the welcome screen as completed for the user.
     */
    public void setWelcomeCompleted() {
        sharedPreferences.edit().putBoolean(KEY_FIRST_TIME_USER, false).apply();
    }

    public void resetWelcomePreference() {
        sharedPreferences.edit().putBoolean(KEY_FIRST_TIME_USER, true).apply();
    }

}
