// Stand-in for the Braintree Android SDK (v5) interface DataCollectorCallback (not served here): only the members this app calls. See README.
package com.braintreepayments.api.datacollector;

/** Receives the result of collectDeviceData. */
public interface DataCollectorCallback {
    void onDataCollectorResult(DataCollectorResult result);
}
