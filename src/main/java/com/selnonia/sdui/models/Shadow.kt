/*
 * Pairs two optional colors, color1 and color2, as a shadow read from JSON.
 */
package com.selnonia.sdui.models

import com.google.gson.annotations.SerializedName

/**
 * Either color may be null when its key is absent.
 */
data class Shadow(
    @SerializedName("color1")
    val color1: ColorObject? = null,
    @SerializedName("color2")
    val color2: ColorObject? = null
)
