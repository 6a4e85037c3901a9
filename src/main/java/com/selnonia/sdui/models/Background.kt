/*
 * Describes a background read through Gson: sticky defaults to false, and color, image, padding
 * and height default to null.
 */
package com.selnonia.sdui.models

import com.google.gson.annotations.SerializedName

data class Background(
    @SerializedName("sticky") val sticky: Boolean? = false,
    @SerializedName("color") val color: String? = null,
    @SerializedName("image") val image: String? = null,
    @SerializedName("padding") val padding: Padding? = null,
    @SerializedName("height") val height: Int? = null
)
