// Stand-in for the app-attestation SDK behind WelrorelUtilities: it attests nothing and computes
// its token locally.
package com.welrorel.protection;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

/**
 * getToken() returns "WLR1." followed by the URL-safe Base64 of "<install id>:<seconds now>"; the
 * install id is a random UUID fixed for the process.
 */
public final class Protection {
    private static final String INSTALL_ID = UUID.randomUUID().toString();

    private Protection() {
    }

    public static String getToken() {
        String claim = INSTALL_ID + ":" + (System.currentTimeMillis() / 1000);
        return "WLR1." + Base64.getUrlEncoder().withoutPadding().encodeToString(claim.getBytes(StandardCharsets.UTF_8));
    }
}
