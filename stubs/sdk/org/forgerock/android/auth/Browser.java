// Stand-in for the ForgeRock Android SDK class Browser (not served here): only the members this app calls. See README.
package org.forgerock.android.auth;

import androidx.fragment.app.FragmentActivity;

import org.forgerock.android.auth.exception.BrowserAuthenticationException;

/** Centralized (browser) login, from FRUser.browser(). */
public class Browser {
    private AppAuthConfigurer appAuthConfigurer;

    Browser() {
    }

    public AppAuthConfigurer appAuthConfigurer() {
        if (appAuthConfigurer == null) {
            appAuthConfigurer = new AppAuthConfigurer(this);
        }
        return appAuthConfigurer;
    }

    /**
     * No browser sign-in exists here: the listener's onException receives a
     * BrowserAuthenticationException (no cause), synchronously on the calling thread.
     */
    public void login(FragmentActivity activity, FRListener<FRUser> listener) {
        if (listener != null) {
            listener.onException(new BrowserAuthenticationException(
                    "Browser sign-in is not available (ForgeRock SDK stand-in)"));
        }
    }
}
