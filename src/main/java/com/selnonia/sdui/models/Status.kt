/*
 * Holds a status block with an optional code and message.
 */
package com.selnonia.sdui.models

import com.google.gson.annotations.SerializedName

/**
 * The code is a String, not a number, so it compares as text.
 */
data class Status(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("msg")
    val msg: String? = null
)
