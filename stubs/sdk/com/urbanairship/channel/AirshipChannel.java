// Stand-in for the Airship (Urban Airship) Android SDK class AirshipChannel (not served here): only the members this app calls. See README.
package com.urbanairship.channel;

/** This device's channel: tag editors whose apply() does nothing. */
public final class AirshipChannel {
    public static final AirshipChannel INSTANCE = new AirshipChannel();

    private AirshipChannel() {
    }

    public TagEditor editTags() {
        return new TagEditor();
    }

    public TagGroupsEditor editTagGroups() {
        return new TagGroupsEditor();
    }
}
