package com.selnonia.generic.myaccountcommonlib.security;

import com.welrorel.protection.Protection;

/**
 * The app's access to the attestation SDK: the token that every service call carries in the
 * X-D-Token header.
 */
public class WelrorelUtilities {

    /** The current attestation token, or null when the SDK gives none (no header is then sent). */
    public static String getWelrorelToken() {
        try {
            return Protection.getToken();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
