// Stand-in for the Airship (Urban Airship) Android SDK class TagGroupsEditor (not served here): only the members this app calls. See README.
package com.urbanairship.channel;

/** Edits the channel's tag groups; apply() does nothing. */
public final class TagGroupsEditor {
    TagGroupsEditor() {
    }

    public TagGroupsEditor addTag(String tagGroup, String tag) {
        return this;
    }

    public TagGroupsEditor removeTag(String tagGroup, String tag) {
        return this;
    }

    public void apply() {
    }
}
