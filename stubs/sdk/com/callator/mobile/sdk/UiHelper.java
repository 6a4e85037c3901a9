// Stand-in for the Callator ad SDK class UiHelper (not served here): only the members this app calls. See README.
package com.callator.mobile.sdk;

public final class UiHelper {

    private UiHelper() {
    }

    /** Appends the lifecycle code to the records. */
    public static String recordLifeCycleEvent(String records, String code) {
        return records + code;
    }

    /** No ad notification is scheduled here, so there is nothing to cancel. */
    public static void cancelNotificationRunnable() {
    }
}
