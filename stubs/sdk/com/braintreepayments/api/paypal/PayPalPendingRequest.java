// Stand-in for the Braintree Android SDK (v5) class PayPalPendingRequest (not served here): only the members this app calls. See README.
package com.braintreepayments.api.paypal;

/** Outcome of PayPalLauncher.launch: Started (keep it for handleReturnToApp) or Failure. */
public abstract sealed class PayPalPendingRequest
        permits PayPalPendingRequest.Started, PayPalPendingRequest.Failure {
    private PayPalPendingRequest() {
    }

    public static final class Started extends PayPalPendingRequest {
        public Started() {
        }
    }

    public static final class Failure extends PayPalPendingRequest {
        private final Exception error;

        public Failure(Exception error) {
            this.error = error;
        }

        public Exception getError() {
            return error;
        }
    }
}
