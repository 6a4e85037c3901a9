// Stand-in for the ForgeRock Android SDK class FRAuth (not served here): only the members this app calls. See README.
package org.forgerock.android.auth;

import android.content.Context;

/** SDK start-up: keeps the options it is started with. */
public class FRAuth {
    /** Options of the last start(), or null. */
    static volatile FROptions options;

    private FRAuth() {
    }

    public static void start(Context context, FROptions options) {
        FRAuth.options = options;
    }
}
