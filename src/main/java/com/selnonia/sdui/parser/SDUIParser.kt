/*
 * Turns server-driven UI JSON, read from a raw resource or a string, into a RootResponse. Both
 * paths use one Gson instance with custom deserializers for UIComponent and Params. Each entry
 * point logs any exception and returns null, so callers must null-check rather than catch.
 */
package com.selnonia.sdui.parser

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import com.selnonia.sdui.models.Params
import com.selnonia.sdui.models.RootResponse
import com.selnonia.sdui.models.UIComponent
import java.io.InputStreamReader

class SDUIParser(private val context: Context) {
    /**
     * Both adapters apply wherever this Gson meets those types, including nested components and
     * params reached through context.deserialize.
     */
    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(UIComponent::class.java, UIComponentDeserializer())
        .registerTypeAdapter(Params::class.java, ParamsDeserializer())
        .create()

    fun parseFromRawResource(resourceId: Int): RootResponse? {
        return try {
            // use closes the resource stream even when parsing throws.
            context.resources.openRawResource(resourceId).use { inputStream ->
                val reader = InputStreamReader(inputStream)
                gson.fromJson(reader, RootResponse::class.java)
            }
        } catch (e: Exception) {
            LogInstrumentation.e("SDUIParser", "Failed to parse JSON from resource $resourceId", e)
            null
        }
    }

    fun parseFromString(jsonString: String): RootResponse? {
        return try {
            gson.fromJson(jsonString, RootResponse::class.java)
        } catch (e: Exception) {
            LogInstrumentation.e("SDUIParser", "Failed to parse JSON string", e)
            null
        }
    }
}
