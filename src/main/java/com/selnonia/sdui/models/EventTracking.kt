/*
 * Holds three nullable link strings mapped from JSON, each defaulting to null.
 */
package com.selnonia.sdui.models

import com.google.gson.annotations.SerializedName

data class EventTracking(
    @SerializedName("linkType") val linkType: String? = null,
    @SerializedName("linkValue") val linkValue: String? = null,
    @SerializedName("linkLocation") val linkLocation: String? = null
)
