// Stand-in for the ForgeRock Android SDK class ApiException (not served here): only the members this app calls. See README.
package org.forgerock.android.auth.exception;

/** The server answered a ForgeRock call with an error. */
public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
