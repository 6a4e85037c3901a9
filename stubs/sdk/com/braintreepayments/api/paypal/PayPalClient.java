// Stand-in for the Braintree Android SDK (v5) class PayPalClient (not served here): only the members this app calls. See README.
package com.braintreepayments.api.paypal;

import android.content.Context;
import android.net.Uri;

/**
 * PayPal is not reachable here: createPaymentAuthRequest always answers Failure and tokenize
 * always answers Cancel, synchronously through the callback. Neither is an ErrorWithResponse,
 * so the app shows nothing.
 */
public class PayPalClient {
    private final Context context;
    private final String authorization;
    private final Uri appLinkReturnUrl;

    public PayPalClient(Context context, String authorization, Uri appLinkReturnUrl) {
        this.context = context;
        this.authorization = authorization;
        this.appLinkReturnUrl = appLinkReturnUrl;
    }

    public void createPaymentAuthRequest(Context context, PayPalVaultRequest request,
                                         PayPalPaymentAuthCallback callback) {
        callback.onPayPalPaymentAuthRequest(new PayPalPaymentAuthRequest.Failure(
                new UnsupportedOperationException("PayPal is not available (Braintree SDK stand-in)")));
    }

    public void tokenize(PayPalPaymentAuthResult.Success paymentAuthResult, PayPalTokenizeCallback callback) {
        callback.onPayPalResult(new PayPalResult.Cancel());
    }
}
