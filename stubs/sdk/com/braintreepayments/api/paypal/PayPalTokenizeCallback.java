// Stand-in for the Braintree Android SDK (v5) interface PayPalTokenizeCallback (not served here): only the members this app calls. See README.
package com.braintreepayments.api.paypal;

/** Receives the result of PayPalClient.tokenize. */
public interface PayPalTokenizeCallback {
    void onPayPalResult(PayPalResult payPalResult);
}
