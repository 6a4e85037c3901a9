// Stand-in for the Callator ad SDK class CallatorPermissionResultCallback (not served here): only the members this app calls. See README.
package com.callator.mobile.sdk.permissions;

public interface CallatorPermissionResultCallback {

    void onComplete(CallatorPermissionResponse response);
}
