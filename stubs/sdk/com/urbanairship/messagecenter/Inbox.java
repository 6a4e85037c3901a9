// Stand-in for the Airship (Urban Airship) Android SDK class Inbox (not served here): only the members this app calls. See README.
package com.urbanairship.messagecenter;

import java.util.concurrent.CopyOnWriteArrayList;

/** An empty inbox: unread count 0; listeners are kept but never called, as nothing changes. */
public final class Inbox {
    private final CopyOnWriteArrayList<InboxListener> listeners = new CopyOnWriteArrayList<>();

    Inbox() {
    }

    public int getUnreadCount() {
        return 0;
    }

    public void addListener(InboxListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void removeListener(InboxListener listener) {
        listeners.remove(listener);
    }
}
