// Stand-in for the Callator ad SDK class CallatorPermissionResponse (not served here): only the members this app calls. See README.
package com.callator.mobile.sdk.permissions;

public class CallatorPermissionResponse {

    private final boolean granted;

    public CallatorPermissionResponse(boolean granted) {
        this.granted = granted;
    }

    public boolean isGranted() {
        return granted;
    }
}
