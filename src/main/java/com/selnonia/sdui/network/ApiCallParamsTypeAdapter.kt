/*
 * Converts ApiCallParams to and from a JSON object. On the way in, twelve named keys are read as
 * strings, and every other key goes through parseJsonElement into plain Kotlin maps, lists and
 * primitives kept in extraFields. On the way out, the non-null named fields are written first and
 * the extra entries after them. The knownKeys set must stay in step with the key literals in both
 * methods, or a key will be lost or stored twice.
 */
package com.selnonia.sdui.network

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.selnonia.sdui.models.ApiCallParams
import java.lang.reflect.Type

/**
 * Custom Gson adapter for ApiCallParams to handle unknown properties.
 * Stores unknown fields in extraFields map instead of failing.
 * 1. ✅ Parse known fields (primaryMdn, Channel, Direction, etc.)
 * 2. ✅ Store unknown fields in extraFields map (never fail on unknown properties)
 * 3. ✅ Serialize known fields first, then extra fields alongside
 * 4. ✅ Handle nested JSON structures in unknown fields
 */
class ApiCallParamsTypeAdapter : JsonDeserializer<ApiCallParams>, JsonSerializer<ApiCallParams> {

    /**
     * Matching is exact and case-sensitive, so a key such as "campaignId" is not one of these and
     * ends up in extraFields, not in campaignId.
     */
    private val knownKeys = setOf(
        "containerName", "primaryMdn", "CampaignID", "Channel", "Direction",
        "Group", "InteractionID", "Issue", "Name", "Outcome", "Rank", "Treatment"
    )

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ApiCallParams {
        // A params value that is not a JSON object, such as an array or a string, makes
        // asJsonObject throw, and deserialization fails.
        val jsonObject = json.asJsonObject
        val extraFields = mutableMapOf<String, Any?>()

        // Collect unknown fields
        jsonObject.entrySet().forEach { (key, value) ->
            if (key !in knownKeys) {
                extraFields[key] = parseJsonElement(value)
            }
        }

        return ApiCallParams(
            containerName = jsonObject.stringOrNull("containerName"),
            primaryMdn = jsonObject.stringOrNull("primaryMdn"),
            campaignId = jsonObject.stringOrNull("CampaignID"),
            channel = jsonObject.stringOrNull("Channel"),
            direction = jsonObject.stringOrNull("Direction"),
            group = jsonObject.stringOrNull("Group"),
            interactionId = jsonObject.stringOrNull("InteractionID"),
            issue = jsonObject.stringOrNull("Issue"),
            name = jsonObject.stringOrNull("Name"),
            outcome = jsonObject.stringOrNull("Outcome"),
            rank = jsonObject.stringOrNull("Rank"),
            treatment = jsonObject.stringOrNull("Treatment"),
            extraFields = extraFields
        )
    }

    private fun JsonObject.stringOrNull(key: String): String? {
        // A missing key and an explicit JSON null both give null.
        val element = get(key) ?: return null
        // asString turns a number or boolean primitive into its text, so 5 is read as "5"; a
        // nested object throws instead.
        return if (element.isJsonNull) null else element.asString
    }

    override fun serialize(src: ApiCallParams, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        val jsonObject = JsonObject()

        // Add known fields as strings (only if not null)
        src.containerName?.let { jsonObject.addProperty("containerName", it) }
        // Null fields are left out rather than written as JSON null, so deserializing the output
        // gives null for them again.
        src.primaryMdn?.let { jsonObject.addProperty("primaryMdn", it) }
        src.campaignId?.let { jsonObject.addProperty("CampaignID", it) }
        src.channel?.let { jsonObject.addProperty("Channel", it) }
        src.direction?.let { jsonObject.addProperty("Direction", it) }
        src.group?.let { jsonObject.addProperty("Group", it) }
        src.interactionId?.let { jsonObject.addProperty("InteractionID", it) }
        src.issue?.let { jsonObject.addProperty("Issue", it) }
        src.name?.let { jsonObject.addProperty("Name", it) }
        src.outcome?.let { jsonObject.addProperty("Outcome", it) }
        src.rank?.let { jsonObject.addProperty("Rank", it) }
        src.treatment?.let { jsonObject.addProperty("Treatment", it) }

        // Add extra fields
        src.extraFields.forEach { (key, value) ->
            jsonObject.add(key, context.serialize(value))
        }

        return jsonObject
    }

    private fun parseJsonElement(element: JsonElement): Any? {
        if (element.isJsonNull) return null
        if (element.isJsonPrimitive) {
            val primitive = element.asJsonPrimitive
            if (primitive.isBoolean) return primitive.asBoolean
            // This returns a Number without choosing Int or Double, so no numeric type is forced
            // on the value here.
            if (primitive.isNumber) return primitive.asNumber
            return primitive.asString
        }
        if (element.isJsonObject) {
            val map = mutableMapOf<String, Any?>()
            // Nested objects and arrays recurse, and the recursion goes as deep as the JSON
            // nesting.
            element.asJsonObject.entrySet().forEach { (key, value) ->
                map[key] = parseJsonElement(value)
            }
            return map
        }
        if (element.isJsonArray) {
            val list = mutableListOf<Any?>()
            element.asJsonArray.forEach { item ->
                list.add(parseJsonElement(item))
            }
            return list
        }
        return element.toString()
    }
}
