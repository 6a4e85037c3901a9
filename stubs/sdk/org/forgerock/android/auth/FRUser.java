// Stand-in for the ForgeRock Android SDK class FRUser (not served here): only the members this app calls. See README.
package org.forgerock.android.auth;

/**
 * The signed-in user and its tokens. No sign-in succeeds in this stand-in, so getCurrentUser()
 * returns null until something sets {@link #currentUser}; browser() gives the centralized-login
 * builder, whose login reports a {@link org.forgerock.android.auth.exception.BrowserAuthenticationException}.
 */
public class FRUser {
    /** The signed-in user, or null. Cleared by logout(). */
    static volatile FRUser currentUser;

    private final AccessToken accessToken;

    public FRUser(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public static FRUser getCurrentUser() {
        return currentUser;
    }

    public static Browser browser() {
        return new Browser();
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public void logout() {
        if (currentUser == this) {
            currentUser = null;
        }
    }
}
