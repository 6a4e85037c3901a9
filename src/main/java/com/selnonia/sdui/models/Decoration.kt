/*
 * Describes a decoration mapped from JSON: a type with an optional border colour string, border
 * width and spacing.
 */
package com.selnonia.sdui.models

import com.google.gson.annotations.SerializedName

data class Decoration(
    @SerializedName("type") val type: String? = null,
    @SerializedName("borderColor") val borderColor: String? = null,
    @SerializedName("borderWidth") val borderWidth: Float? = 0f,
    @SerializedName("spacing") val spacing: Int? = 0
)
