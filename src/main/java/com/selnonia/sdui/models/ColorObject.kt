/*
 * Holds colour channels and opacity as floats plus nullable radius, x and y integers, all mapped
 * from JSON keys.
 */
package com.selnonia.sdui.models

import com.google.gson.annotations.SerializedName

data class ColorObject(
    @SerializedName("r") val r: Float = 0f,
    @SerializedName("g") val g: Float = 0f,
    @SerializedName("b") val b: Float = 0f,
    @SerializedName("opacity") val opacity: Float = 1.0f,
    @SerializedName("radius") val radius: Int? = 0,
    @SerializedName("x") val x: Int? = 0,
    @SerializedName("y") val y: Int? = 0
)
