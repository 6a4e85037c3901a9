package com.selnonia.sdui.parser

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.selnonia.sdui.models.Params
import java.lang.reflect.Type

/**
 * Custom deserializer for Params objects
 * Handles mixed types in the params JSON object by converting all values to String?
 * Primitives keep their string form, JSON null becomes null, and objects or arrays
 * are kept as their JSON text.
 */
class ParamsDeserializer : JsonDeserializer<Params> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Params {
        // Any input other than a JSON object, such as JSON null or an array, yields empty Params
        // rather than an error.
        if (json == null || !json.isJsonObject) {
            return Params()
        }
        
        val jsonObject = json.asJsonObject
        val paramsMap = mutableMapOf<String, String?>()
        
        jsonObject.entrySet().forEach { (key, value) ->
            paramsMap[key] = when {
                value.isJsonNull -> null
                // A number or boolean keeps its text form. For example, 3 becomes "3" and true
                // becomes "true".
                value.isJsonPrimitive -> value.asString
                else -> value.toString() // For complex types, convert to string
            }
        }
        
        return Params(paramsMap)
    }
}
