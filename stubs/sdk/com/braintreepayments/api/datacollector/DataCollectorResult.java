// Stand-in for the Braintree Android SDK (v5) class DataCollectorResult (not served here): only the members this app calls. See README.
package com.braintreepayments.api.datacollector;

/** Outcome of collectDeviceData: Success with the device data, or Failure with the error. */
public abstract sealed class DataCollectorResult permits DataCollectorResult.Success, DataCollectorResult.Failure {
    private DataCollectorResult() {
    }

    public static final class Success extends DataCollectorResult {
        private final String deviceData;

        public Success(String deviceData) {
            this.deviceData = deviceData;
        }

        public String getDeviceData() {
            return deviceData;
        }
    }

    public static final class Failure extends DataCollectorResult {
        private final Exception error;

        public Failure(Exception error) {
            this.error = error;
        }

        public Exception getError() {
            return error;
        }
    }
}
