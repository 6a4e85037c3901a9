// Stand-in for the Braintree Android SDK (v5) interface PayPalPaymentAuthCallback (not served here): only the members this app calls. See README.
package com.braintreepayments.api.paypal;

/** Receives the result of PayPalClient.createPaymentAuthRequest. */
public interface PayPalPaymentAuthCallback {
    void onPayPalPaymentAuthRequest(PayPalPaymentAuthRequest paymentAuthRequest);
}
