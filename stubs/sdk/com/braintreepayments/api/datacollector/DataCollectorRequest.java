// Stand-in for the Braintree Android SDK (v5) class DataCollectorRequest (not served here): only the members this app calls. See README.
package com.braintreepayments.api.datacollector;

/** Options of a device-data collection. */
public class DataCollectorRequest {
    private final boolean hasUserLocationConsent;

    public DataCollectorRequest(boolean hasUserLocationConsent) {
        this.hasUserLocationConsent = hasUserLocationConsent;
    }
}
