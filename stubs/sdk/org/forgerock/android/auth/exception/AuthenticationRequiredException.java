// Stand-in for the ForgeRock Android SDK class AuthenticationRequiredException (not served here): only the members this app calls. See README.
package org.forgerock.android.auth.exception;

/** The user must sign in again; wraps the failure that caused it. */
public class AuthenticationRequiredException extends Exception {
    public AuthenticationRequiredException(Throwable cause) {
        super(cause);
    }
}
