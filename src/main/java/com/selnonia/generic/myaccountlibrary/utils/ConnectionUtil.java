/*
 * Wraps the system ConnectivityManager. isOnline checks the active network once.
 * onInternetStateListener registers a default-network callback that reports availability changes
 * to one listener, and because the previous callback is unregistered first, only the latest
 * listener stays attached.
 */
package com.selnonia.generic.myaccountlibrary.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

/**
 * Whether the device is online now, and a listener told when that changes.
 */
public class ConnectionUtil {

    /** Told true when a network becomes available and false when it is lost. */
    public interface ConnectionStateListener {
        void onChange(boolean isOnline);
    }

    private final ConnectivityManager connectivityManager;

    private ConnectivityManager.NetworkCallback networkCallback;

    public ConnectionUtil(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public boolean isOnline() {
        // getActiveNetworkInfo returns null when there is no active network, and that counts as
        // offline.
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void onInternetStateListener(ConnectionStateListener listener) {
        // Without this step, each call would leave another callback registered with the system,
        // and old listeners would keep firing.
        if (networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                listener.onChange(true);
            }

            @Override
            public void onLost(Network network) {
                listener.onChange(false);
            }
        };
        connectivityManager.registerDefaultNetworkCallback(networkCallback);
    }
}
