/*
 * Holds size, fill color and decoration values bound by Gson to their JSON keys.
 */
package com.selnonia.sdui.models

import com.google.gson.annotations.SerializedName

/**
 * Width and height fall back to 32 only when their key is absent.
 */
data class PaginationDot(
    @SerializedName("width")
    val width: Int? = 32,
    @SerializedName("height")
    val height: Int? = 32,
    @SerializedName("fillColor")
    val fillColor: String? = null,
    @SerializedName("decoration")
    val decoration: Decoration? = null
)
