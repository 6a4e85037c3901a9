package com.selnonia.generic.myaccountlibrary;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

public class IntentUtils {
    /**
     * Checks if an app that can handle "mailto:" intents, typically an email application,
     * is installed on the user's device.
     *
     * @param packageManager the PackageManager for retrieving information about
     *                       the app's package. It can be null, which will result in `false`.
     * @return True if the app exists, otherwise false.
     */
    public static boolean isEmailAppInstalledAndEnabled(PackageManager packageManager) {
        if (packageManager == null) {
            return false;
        }
        // An empty mailto: URI matches any activity that handles the mailto scheme, without
        // needing a recipient.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        List<ResolveInfo> activitiesList =
                packageManager.queryIntentActivities(intent, 0);
        // A null list and an empty list both count as no handler.
        return activitiesList != null && !activitiesList.isEmpty();
    }
}
