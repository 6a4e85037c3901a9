// Stand-in for the Braintree Android SDK (v5) class PayPalPaymentAuthResult (not served here): only the members this app calls. See README.
package com.braintreepayments.api.paypal;

/** Outcome of PayPalLauncher.handleReturnToApp: Success (hand to PayPalClient.tokenize), NoResult or Failure. */
public abstract sealed class PayPalPaymentAuthResult
        permits PayPalPaymentAuthResult.Success, PayPalPaymentAuthResult.NoResult, PayPalPaymentAuthResult.Failure {
    private PayPalPaymentAuthResult() {
    }

    public static final class Success extends PayPalPaymentAuthResult {
        public Success() {
        }
    }

    public static final class NoResult extends PayPalPaymentAuthResult {
        public NoResult() {
        }
    }

    public static final class Failure extends PayPalPaymentAuthResult {
        private final Exception error;

        public Failure(Exception error) {
            this.error = error;
        }

        public Exception getError() {
            return error;
        }
    }
}
