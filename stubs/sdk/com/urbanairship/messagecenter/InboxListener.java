// Stand-in for the Airship (Urban Airship) Android SDK interface InboxListener (not served here): only the members this app calls. See README.
package com.urbanairship.messagecenter;

/** Told when the inbox's unread count changes. */
public interface InboxListener {
    void onInboxUpdated();
}
