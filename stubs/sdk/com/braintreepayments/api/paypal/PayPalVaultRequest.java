// Stand-in for the Braintree Android SDK (v5) class PayPalVaultRequest (not served here): only the members this app calls. See README.
package com.braintreepayments.api.paypal;

/** A request to vault (save) a PayPal account. */
public class PayPalVaultRequest {
    private final boolean hasUserLocationConsent;
    private String localeCode;

    public PayPalVaultRequest(boolean hasUserLocationConsent) {
        this.hasUserLocationConsent = hasUserLocationConsent;
    }

    public String getLocaleCode() {
        return localeCode;
    }

    public void setLocaleCode(String localeCode) {
        this.localeCode = localeCode;
    }
}
