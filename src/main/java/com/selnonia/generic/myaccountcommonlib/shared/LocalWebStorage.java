/*
 * Clears WebView cookies, then all WebStorage data, then notifies an optional listener.
 */
package com.selnonia.generic.myaccountcommonlib.shared;

import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebStorage;

public final class LocalWebStorage {

    private LocalWebStorage() {

    }

    public static void deleteAll(final ILocalWebStorage iWebStorage) {
        // Ensure Cookies are Removed properly
        CookieManager.getInstance().removeAllCookies(new ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean value) {
                // Runs inside the cookie callback, so storage is cleared only after cookie removal
                // reports back; the Boolean result is ignored.
                WebStorage.getInstance().deleteAllData();
                // A null listener is allowed, and clearing still happens.
                if (iWebStorage!=null) {
                    iWebStorage.onDeleteAllCompleted();
                }
            }
        });
    }

}
