// Stand-in for the Quantum Metric Android SDK class QuantumMetric (not served here): only the members this app calls. See README.
package com.quantummetric.instrument;

import okhttp3.Interceptor;
import org.json.JSONObject;

/** Session analytics: every send does nothing; the OkHttp interceptor passes requests through unchanged. */
public final class QuantumMetric {
    private QuantumMetric() {
    }

    public static Interceptor getOkHttp3Interceptor() {
        return chain -> chain.proceed(chain.request());
    }

    public static void sendEvent(int eventId, String value) {
    }

    public static void sendEvent(int eventId, String value, EventType type) {
    }

    public static void sendEvent(int eventId, String value, JSONObject schemaData) {
    }

    public static void sendEvent(int eventId, String value, JSONObject schemaData, EventType type) {
    }

    public static void sendError(int errorId, String value) {
    }

    public static void sendError(int errorId, String value, ErrorType type) {
    }

    public static void setUserEmailAddress(String email) {
    }
}
