// Stand-in for the Airship (Urban Airship) Android SDK class MessageCenter (not served here): only the members this app calls. See README.
package com.urbanairship.messagecenter;

/** Message Center: the signed-in user's inbox. */
public final class MessageCenter {
    private static final MessageCenter SHARED = new MessageCenter();

    private final Inbox inbox = new Inbox();

    private MessageCenter() {
    }

    public static MessageCenter shared() {
        return SHARED;
    }

    public Inbox getInbox() {
        return inbox;
    }
}
