// Stand-in for the Braintree Android SDK (v5) class PayPalPaymentAuthRequest (not served here): only the members this app calls. See README.
package com.braintreepayments.api.paypal;

/** Outcome of createPaymentAuthRequest: ReadyToLaunch (hand to PayPalLauncher.launch) or Failure. */
public abstract sealed class PayPalPaymentAuthRequest
        permits PayPalPaymentAuthRequest.ReadyToLaunch, PayPalPaymentAuthRequest.Failure {
    private PayPalPaymentAuthRequest() {
    }

    public static final class ReadyToLaunch extends PayPalPaymentAuthRequest {
        public ReadyToLaunch() {
        }
    }

    public static final class Failure extends PayPalPaymentAuthRequest {
        private final Exception error;

        public Failure(Exception error) {
            this.error = error;
        }

        public Exception getError() {
            return error;
        }
    }
}
