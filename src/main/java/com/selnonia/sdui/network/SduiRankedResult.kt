/*
 * One ranked entry in an outcome request, written by Gson under capitalized keys. Every field has
 * a default, so callers set only what they know. Direction, channel and rank fall back to
 * "Inbound", "APP" and 0.
 */
package com.selnonia.sdui.network

import com.google.gson.annotations.SerializedName

data class SduiRankedResult(
    @SerializedName("Name")
    val name: String? = null,
    
    @SerializedName("Issue")
    val issue: String? = null,
    
    @SerializedName("Group")
    val group: String? = null,
    
    @SerializedName("InteractionID")
    val interactionId: String? = null,
    
    @SerializedName("Outcome")
    val outcome: String? = null,
    
    @SerializedName("Direction")
    val direction: String = "Inbound",
    
    @SerializedName("Channel")
    val channel: String = "APP",
    
    @SerializedName("Rank")
    val rank: Int = 0,
    
    @SerializedName("Treatment")
    val treatment: String? = null,
    
    @SerializedName("CampaignID")
    val campaignId: String? = null
)
