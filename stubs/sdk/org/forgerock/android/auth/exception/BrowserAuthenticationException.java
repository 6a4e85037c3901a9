// Stand-in for the ForgeRock Android SDK class BrowserAuthenticationException (not served here): only the members this app calls. See README.
package org.forgerock.android.auth.exception;

/** The browser (centralized) login failed; getCause() may hold the AppAuth AuthorizationException. */
public class BrowserAuthenticationException extends Exception {
    public BrowserAuthenticationException(String message) {
        super(message);
    }
}
