/*
 * Static helpers that forward analytics events to Firebase Analytics and crash breadcrumbs,
 * exceptions and custom keys to Firebase Crashlytics. The two setEventLogs methods get the
 * Analytics instance from GlobalLibraryValues.getAppContext(), so that context has to be set
 * before they are called. The purchase helper instead uses the context its caller passes in. The
 * Crashlytics helpers need no context.
 */
package com.selnonia.generic.myaccountlibrary;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * The app's analytics events and crash-log entries, handed to Firebase.
 */
public class MyAccountFirebaseLogs {

    /**
     * Sends the three values under fixed parameter names, with eventName as the event.
     */
    public static void setEventLogs(String eventName, String itemId, String content, String itemVariant) {
        Bundle bundle = new Bundle();
        bundle.putString("item_id", itemId);
        bundle.putString("content", content);
        bundle.putString("item_variant", itemVariant);
        FirebaseAnalytics.getInstance(GlobalLibraryValues.getAppContext()).logEvent(eventName, bundle);
    }

    /**
     * Passes a ready-made Bundle through unchanged, for events whose parameters differ from the
     * fixed three.
     */
    public static void setEventLogs(String eventName, Bundle params) {
        FirebaseAnalytics.getInstance(GlobalLibraryValues.getAppContext()).logEvent(eventName, params);
    }

    public static void setPurchaseEventLogs(Double totalAmount, String itemId, String itemVariant, String content,
                                            Double price, Context context) {
        Bundle bundle = new Bundle();
        // A null amount is logged as 0, so the value is always a double. For example, a null
        // totalAmount gives value 0.0.
        bundle.putDouble("value", totalAmount == null ? 0 : totalAmount);
        // The currency is always USD, whatever the amounts were charged in.
        bundle.putString("currency", "USD");
        bundle.putString("item_id", itemId);
        bundle.putString("item_variant", itemVariant);
        bundle.putString("content", content);
        bundle.putDouble("price", price == null ? 0 : price);
        FirebaseAnalytics.getInstance(context).logEvent("purchase", bundle);
    }

    public static void crashlyticsLog(String message) {
        FirebaseCrashlytics.getInstance().log(message);
    }

    public static void crashlyticsLogException(Exception exception) {
        FirebaseCrashlytics.getInstance().recordException(exception);
    }

    public static void crashlyticsSetString(String key, String value) {
        FirebaseCrashlytics.getInstance().setCustomKey(key, value);
    }
}
