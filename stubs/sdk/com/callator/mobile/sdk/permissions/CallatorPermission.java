// Stand-in for the Callator ad SDK class CallatorPermission (not served here): only the members this app calls. See README.
package com.callator.mobile.sdk.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/** Asks the user for the permissions not yet granted and reports whether all are granted now. */
public class CallatorPermission {

    private final Activity activity;
    private final String[] permissions;
    private final int requestCode;

    private CallatorPermission(Activity activity, String[] permissions, int requestCode) {
        this.activity = activity;
        this.permissions = permissions;
        this.requestCode = requestCode;
    }

    public static CallatorPermission getPermission(Activity activity, String[] permissions, int requestCode,
                                                   String rationaleTitle, String rationaleMessage) {
        return new CallatorPermission(activity, permissions, requestCode);
    }

    public void enqueue(CallatorPermissionResultCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
        callback.onComplete(new CallatorPermissionResponse(missing.isEmpty()));
    }
}
