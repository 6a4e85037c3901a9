// Stand-in for the Airship (Urban Airship) Android SDK class Airship (not served here): only the members this app calls. See README.
package com.urbanairship;

import com.urbanairship.analytics.Analytics;
import com.urbanairship.channel.AirshipChannel;

/** Static entry point: analytics and this device's channel. Nothing is sent anywhere. */
public final class Airship {
    private Airship() {
    }

    public static Analytics getAnalytics() {
        return Analytics.INSTANCE;
    }

    public static AirshipChannel getChannel() {
        return AirshipChannel.INSTANCE;
    }
}
