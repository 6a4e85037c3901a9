// Stand-in for the Braintree Android SDK (v5) class PayPalLauncher (not served here): only the members this app calls. See README.
package com.braintreepayments.api.paypal;

import android.app.Activity;
import android.content.Intent;

/** Opens no browser: launch answers Failure, and handleReturnToApp answers NoResult. */
public class PayPalLauncher {
    public PayPalLauncher() {
    }

    public PayPalPendingRequest launch(Activity activity, PayPalPaymentAuthRequest.ReadyToLaunch paymentAuthRequest) {
        return new PayPalPendingRequest.Failure(
                new UnsupportedOperationException("PayPal is not available (Braintree SDK stand-in)"));
    }

    public PayPalPaymentAuthResult handleReturnToApp(PayPalPendingRequest.Started pendingRequest, Intent intent) {
        return new PayPalPaymentAuthResult.NoResult();
    }
}
