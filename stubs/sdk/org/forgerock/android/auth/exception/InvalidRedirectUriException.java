// Stand-in for the ForgeRock Android SDK class InvalidRedirectUriException (not served here): only the members this app calls. See README.
package org.forgerock.android.auth.exception;

/** The redirect URI of the browser login is not set up for this app. */
public class InvalidRedirectUriException extends Exception {
    public InvalidRedirectUriException(String message) {
        super(message);
    }
}
