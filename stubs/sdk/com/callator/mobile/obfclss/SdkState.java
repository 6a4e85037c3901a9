// Stand-in for the Callator ad SDK class SdkState (not served here): only the members this app calls. See README.
package com.callator.mobile.obfclss;

/** The SDK kill switch; no server here can block the SDK. */
public final class SdkState {

    private SdkState() {
    }

    public static boolean isBlocked() {
        return false;
    }
}
