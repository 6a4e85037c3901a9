// Stand-in for the Airship (Urban Airship) Android SDK class Inbox (not served here): only the members this app calls. See README.
package com.urbanairship.messagecenter;

import android.os.Handler;
import android.os.Looper;

import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues;
import com.selnonia.generic.myaccountlibrary.restrequest.GlobalRestRequestValues;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The signed-in user's Message Center inbox. The app names no Airship user, so the inbox is the
 * signed-in account's, whose messages it fetches from the app's server (the myaccount.server
 * setting; without one it stays empty). The unread count is that of the messages last fetched;
 * each read also syncs them in the background, and listeners are told on the main thread when the
 * count changes.
 */
public final class Inbox {
    private final CopyOnWriteArrayList<InboxListener> listeners = new CopyOnWriteArrayList<>();
    private final ExecutorService sync = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "inbox-sync");
        thread.setDaemon(true);
        return thread;
    });
    private volatile int unread;

    Inbox() {
    }

    public int getUnreadCount() {
        sync.execute(this::fetch);
        return unread;
    }

    public void addListener(InboxListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void removeListener(InboxListener listener) {
        listeners.remove(listener);
    }

    /** Counts the unread messages of the signed-in account (none when signed out); a failed fetch keeps the count. */
    private void fetch() {
        int count = 0;
        try {
            String server = GlobalRestRequestValues.getServerUrl();
            if (server != null && GlobalOauthValues.isLoggedIn()) {
                HttpURLConnection connection = (HttpURLConnection) new URL(server + "/api/user/"
                        + GlobalOauthValues.getAccountId() + "/messages").openConnection();
                connection.setRequestProperty("Authorization", "Bearer " + GlobalOauthValues.getAuthTokenROorCCP());
                if (connection.getResponseCode() != 200) return;
                try (InputStream in = connection.getInputStream(); Scanner all = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                    JSONArray messages = new JSONObject(all.hasNext() ? all.next() : "{}").optJSONArray("messages");
                    for (int i = 0; messages != null && i < messages.length(); i++) {
                        if (messages.getJSONObject(i).optBoolean("unread")) count++;
                    }
                }
            }
        } catch (Exception e) {
            return;
        }
        if (count == unread) return;
        unread = count;
        new Handler(Looper.getMainLooper()).post(() -> {
            for (InboxListener listener : listeners) listener.onInboxUpdated();
        });
    }
}
