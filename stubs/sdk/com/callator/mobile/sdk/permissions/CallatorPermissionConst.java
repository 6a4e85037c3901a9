// Stand-in for the Callator ad SDK class CallatorPermissionConst (not served here): only the members this app calls. See README.
package com.callator.mobile.sdk.permissions;

import android.Manifest;

public final class CallatorPermissionConst {

    private CallatorPermissionConst() {
    }

    /** The runtime permissions the SDK uses: posting its ad notifications. */
    public static String[] getAllPermissions() {
        return new String[] { Manifest.permission.POST_NOTIFICATIONS };
    }
}
