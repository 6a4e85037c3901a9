// Stand-in for the Braintree Android SDK (v5) class ErrorWithResponse (not served here): only the members this app calls. See README.
package com.braintreepayments.api.core;

/** An error answer of the Braintree gateway (never produced by this stand-in). */
public class ErrorWithResponse extends Exception {
    public ErrorWithResponse(String message) {
        super(message);
    }
}
