package com.selnonia.generic.myaccountlibrary.networking

import com.google.gson.annotations.SerializedName

/**
 * One error status from a response body: each field maps from the JSON key of the same name and
 * stays null when that key is absent.
 */
data class Status(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("description")
    val description: String? = null
)
