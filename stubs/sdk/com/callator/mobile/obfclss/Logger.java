// Stand-in for the Callator ad SDK class Logger (not served here): only the members this app calls. See README.
package com.callator.mobile.obfclss;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void log(String tag, String message, Throwable throwable) {
        Log.d(tag, message, throwable);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void logException(Throwable throwable) {
        Log.e("Callator", throwable.getMessage(), throwable);
    }
}
