// Stand-in for the Airship (Urban Airship) Android SDK class Analytics (not served here): only the members this app calls. See README.
package com.urbanairship.analytics;

/** Screen tracking; does nothing. */
public final class Analytics {
    public static final Analytics INSTANCE = new Analytics();

    private Analytics() {
    }

    public void trackScreen(String screen) {
    }
}
