/*
 * Maps request parameters to and from JSON through Gson, with several keys capitalized unlike
 * their Kotlin property names.
 */
package com.selnonia.sdui.models

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so keys missing from the JSON keep presets such as Channel "APP".
 * extraFields is transient, so Gson skips it both ways.
 */
data class ApiCallParams(
    @SerializedName("containerName") val containerName: String? = "TF_NBA",
    @SerializedName("primaryMdn") val primaryMdn: String? = null,
    @SerializedName("CampaignID") val campaignId: String? = null,
    @SerializedName("Channel") val channel: String? = "APP",
    @SerializedName("Direction") val direction: String? = "Inbound",
    @SerializedName("Group") val group: String? = null,
    @SerializedName("InteractionID") val interactionId: String? = null,
    @SerializedName("Issue") val issue: String? = null,
    @SerializedName("Name") val name: String? = null,
    @SerializedName("Outcome") val outcome: String? = null,
    @SerializedName("Rank") val rank: String? = null,
    @SerializedName("Treatment") val treatment: String? = null,
    
    @Transient val extraFields: Map<String, Any?> = emptyMap()
)
