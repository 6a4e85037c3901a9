// Stand-in for the Callator ad SDK class NotificationActionReceiver (not served here): only the members this app calls. See README.
package com.callator.mobile.sdk.broadcast;

import android.content.Context;
import android.content.Intent;

import com.callator.mobile.sdk.service.TrackingService;

public final class NotificationActionReceiver {

    private NotificationActionReceiver() {
    }

    /** A raw ad event carries no URL: only the action is tracked, with the intent's extras. */
    public static void handleRawAdEvent(Intent intent, Context context, String action) {
        TrackingService.track(context, action, intent.getExtras());
    }
}
