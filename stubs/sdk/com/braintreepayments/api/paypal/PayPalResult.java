// Stand-in for the Braintree Android SDK (v5) class PayPalResult (not served here): only the members this app calls. See README.
package com.braintreepayments.api.paypal;

/** Outcome of PayPalClient.tokenize: Success with the account nonce, Failure, or Cancel. */
public abstract sealed class PayPalResult permits PayPalResult.Success, PayPalResult.Failure, PayPalResult.Cancel {
    private PayPalResult() {
    }

    public static final class Success extends PayPalResult {
        private final PayPalAccountNonce nonce;

        public Success(PayPalAccountNonce nonce) {
            this.nonce = nonce;
        }

        public PayPalAccountNonce getNonce() {
            return nonce;
        }
    }

    public static final class Failure extends PayPalResult {
        private final Exception error;

        public Failure(Exception error) {
            this.error = error;
        }

        public Exception getError() {
            return error;
        }
    }

    public static final class Cancel extends PayPalResult {
        public Cancel() {
        }
    }
}
