/*
 * Holds one navigation entry as nullable type and content strings plus an optional Action.
 */
package com.selnonia.sdui.models

import com.google.gson.annotations.SerializedName

data class NavDataItem(
    @field:SerializedName("type")
    val type: String? = null,
    @field:SerializedName("content")
    val content: String? = null,
    @field:SerializedName("action")
    val action: Action? = null
)
