// Stand-in for the Callator ad SDK class AdUiHelper (not served here): only the members this app calls. See README.
package com.callator.mobile.sdk.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.callator.mobile.sdk.activity.BrowserActivity;

import java.util.Date;

public final class AdUiHelper {

    private AdUiHelper() {
    }

    /** The time of the user's action, for tracking. */
    public static Date getRefDate() {
        return new Date();
    }

    /** Opens the ad URL in the SDK's in-app browser. */
    public static void openAdURL(Activity activity, String url, boolean external, Object ad, Object showAdContext,
                                 Object trackingData, Date refDate, boolean fromAdScreen) {
        activity.startActivity(new Intent(activity, BrowserActivity.class).setData(Uri.parse(url)));
    }
}
