package com.selnonia.generic.myaccountlibrary.qm

import com.quantummetric.instrument.ErrorType
import com.quantummetric.instrument.EventType
import com.quantummetric.instrument.QuantumMetric
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues
import com.selnonia.generic.myaccountlibrary.MyAccountFirebaseLogs
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues
import org.json.JSONObject

object QMEventManager {
    /**
     * Sends a Quantum Metric event with optional encryption.
     * @param eventId Event ID for Quantum Metrics (QM).
     * @param eventValue Event payload (e.g., a string or dynamic value).
     * @param encrypt Boolean to determine if the event should be encrypted (default: true).
     */
    fun sendEvent(
        eventId: Int,
        eventValue: String = GlobalOauthValues.getAccountId() ?: "",
        encrypt: Boolean = true,
    ) {
        // Any exception is logged to Crashlytics and swallowed, so an analytics failure never
        // reaches the caller's flow.
        try {
            // With the feature flag off, the call does nothing and logs nothing.
            if (GlobalLibraryValues.isFeatureQuantumMetricEnabled) {
                // Encrypted only when there is a value; an empty payload, such as a missing
                // account id, is sent plain even with encrypt true.
                if (encrypt && eventValue.isNotEmpty()) {
                    QuantumMetric.sendEvent(eventId, eventValue, EventType.Encrypted)
                } else {
                    QuantumMetric.sendEvent(eventId, eventValue)
                }
            }
        } catch (ex: Exception) {
            MyAccountFirebaseLogs.crashlyticsLogException(ex)
        }
    }

    /**
     * Sends a Quantum Metric error event with optional encryption.
     * @param errorId Event ID for Quantum Metrics (QM).
     * @param eventValue Event payload (e.g., a string or dynamic value).
     * @param encrypt Boolean to determine if the event should be encrypted (default: true).
     */
    fun sendError(
        errorId: Int,
        eventValue: String = GlobalOauthValues.getAccountId() ?: "",
        encrypt: Boolean = true,
    ) {
        // Same pattern as sendEvent, but for error ids and ErrorType.Encrypted.
        try {
            if (GlobalLibraryValues.isFeatureQuantumMetricEnabled) {
                if (encrypt && eventValue.isNotEmpty()) {
                    QuantumMetric.sendError(errorId, eventValue, ErrorType.Encrypted)
                } else {
                    QuantumMetric.sendError(errorId, eventValue)
                }
            }
        } catch (ex: Exception) {
            MyAccountFirebaseLogs.crashlyticsLogException(ex)
        }
    }

    /**
     * Sends a Quantum Metric schema event with optional encryption.
     * @param eventId Event ID for Quantum Metrics (QM).
     * @param eventValue Event payload (e.g., a string or dynamic value).
     * @param schemaData JSONObject containing schema details.
     * @param encrypt Boolean to determine if the event should be encrypted (default: true).
     */
    fun sendSchemaEvent(
        eventId: Int,
        eventValue: String = GlobalOauthValues.getAccountId() ?: "",
        schemaData: JSONObject,
        encrypt: Boolean = true,
    ) {
        // schemaData has no default and follows eventValue, so positional callers must pass
        // eventValue or name schemaData.
        try {
            if (GlobalLibraryValues.isFeatureQuantumMetricEnabled) {
                if (encrypt && eventValue.isNotEmpty()) {
                    QuantumMetric.sendEvent(eventId, eventValue, schemaData, EventType.Encrypted)
                } else {
                    QuantumMetric.sendEvent(eventId, eventValue, schemaData)
                }
            }
        } catch (ex: Exception) {
            MyAccountFirebaseLogs.crashlyticsLogException(ex)
        }
    }

    /**
     * Sets user's email address.
     * @param email user's email address
     */
    fun setUserEmailAddress(email: String) {
        // The email is passed unchanged, with no encryption option; a failure here is logged and
        // swallowed.
        try {
            if (GlobalLibraryValues.isFeatureQuantumMetricEnabled) {
                QuantumMetric.setUserEmailAddress(email)
            }
        } catch (ex: Exception) {
            MyAccountFirebaseLogs.crashlyticsLogException(ex)
        }
    }
}
