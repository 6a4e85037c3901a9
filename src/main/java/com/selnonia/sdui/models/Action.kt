/*
 * Holds an action that Gson decodes from JSON, with each key mapped by @SerializedName to a
 * nullable field.
 */
package com.selnonia.sdui.models

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so keys missing from the JSON stay null; params and eventTracking
 * hold nested objects.
 */
data class Action(
    @SerializedName("type") val type: String? = null,
    @SerializedName("dest") val dest: String? = null,
    @SerializedName("flowName") val flowName: String? = null,
    @SerializedName("flowTitle") val flowTitle: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("tabId") val tabId: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("preferredPlacement") val preferredPlacement: String? = null,
    @SerializedName("method") val method: String? = null,
    @SerializedName("params") val params: ApiCallParams? = null,
    @SerializedName("eventTracking") val eventTracking: EventTracking? = null
)
