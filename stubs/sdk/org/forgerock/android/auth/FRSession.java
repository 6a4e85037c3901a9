// Stand-in for the ForgeRock Android SDK class FRSession (not served here): only the members this app calls. See README.
package org.forgerock.android.auth;

import android.content.Context;

import org.forgerock.android.auth.exception.ApiException;

/** A journey (tree) session. */
public class FRSession {
    FRSession() {
    }

    /**
     * No journey can run here: the listener's onException receives an ApiException,
     * synchronously on the calling thread.
     */
    public static void authenticate(Context context, String serviceName, NodeListener<FRSession> listener) {
        if (listener != null) {
            listener.onException(new ApiException(
                    "Journey \"" + serviceName + "\" is not available (ForgeRock SDK stand-in)"));
        }
    }
}
