// Stand-in for the Braintree Android SDK (v5) class PaymentMethodNonce (not served here): only the members this app calls. See README.
package com.braintreepayments.api.core;

/** A one-time token standing for a payment method. */
public class PaymentMethodNonce {
    private final String string;

    public PaymentMethodNonce(String string) {
        this.string = string;
    }

    /** The nonce value. */
    public String getString() {
        return string;
    }
}
