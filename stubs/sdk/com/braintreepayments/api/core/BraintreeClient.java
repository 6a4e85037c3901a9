// Stand-in for the Braintree Android SDK (v5) class BraintreeClient (not served here): only the members this app calls. See README.
package com.braintreepayments.api.core;

import android.content.Context;

/** Holds the client token and return URL; talks to no server. */
public class BraintreeClient {
    private final Context context;
    private final String authorization;
    private final String appLinkReturnUrl;

    public BraintreeClient(Context context, String authorization, String appLinkReturnUrl) {
        this.context = context;
        this.authorization = authorization;
        this.appLinkReturnUrl = appLinkReturnUrl;
    }
}
