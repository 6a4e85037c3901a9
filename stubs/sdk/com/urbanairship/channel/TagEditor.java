// Stand-in for the Airship (Urban Airship) Android SDK class TagEditor (not served here): only the members this app calls. See README.
package com.urbanairship.channel;

/** Edits the channel's tags; apply() does nothing. */
public final class TagEditor {
    TagEditor() {
    }

    public TagEditor addTag(String tag) {
        return this;
    }

    public void apply() {
    }
}
