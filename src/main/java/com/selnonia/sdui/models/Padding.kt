/*
 * Holds four per-side padding values mapped from JSON keys; each is nullable but defaults to zero.
 */
package com.selnonia.sdui.models

import com.google.gson.annotations.SerializedName

data class Padding(
    @field:SerializedName("top")
    val top: Int? = 0,
    @field:SerializedName("bottom")
    val bottom: Int? = 0,
    @field:SerializedName("left")
    val left: Int? = 0,
    @field:SerializedName("right")
    val right: Int? = 0
)
