/*
 * Abstract base for JavaScript bridge objects, holding an IWebJS and offering lenient JSON parsing
 * of page messages.
 */
package com.pelvatix.nsawebview

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.newrelic.agent.android.instrumentation.GsonInstrumentation

abstract class CommonWebJSInterface(var vm: IWebJS) {
    fun toJson(message: String): JsonObject? {
        try {
            return GsonInstrumentation.fromJson(Gson(), message, JsonObject::class.java)
        } catch (e: Exception) {
            return null
        }
    }
}
