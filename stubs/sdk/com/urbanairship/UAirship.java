// Stand-in for the Airship (Urban Airship) Android SDK class UAirship (not served here): only the members this app calls. See README.
package com.urbanairship;

import com.urbanairship.channel.AirshipChannel;

/** Older entry point (UAirship.shared()); shares the channel with Airship. */
public final class UAirship {
    private static final UAirship SHARED = new UAirship();

    private UAirship() {
    }

    public static UAirship shared() {
        return SHARED;
    }

    public AirshipChannel getChannel() {
        return AirshipChannel.INSTANCE;
    }
}
