// Stand-in for the Braintree Android SDK (v5) class DataCollector (not served here): only the members this app calls. See README.
package com.braintreepayments.api.datacollector;

import android.content.Context;

import com.braintreepayments.api.core.BraintreeClient;

/** Fraud device data: always a Success with an empty device-data string, delivered synchronously. */
public class DataCollector {
    private final BraintreeClient braintreeClient;

    public DataCollector(BraintreeClient braintreeClient) {
        this.braintreeClient = braintreeClient;
    }

    public void collectDeviceData(Context context, DataCollectorRequest request, DataCollectorCallback callback) {
        callback.onDataCollectorResult(new DataCollectorResult.Success(""));
    }
}
