package com.selnonia.sdui.network

import com.google.gson.annotations.SerializedName
import com.selnonia.sdui.models.ApiCallParams

/** API call action type */
data class ApiCallAction(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("method")
    val method: String? = "POST",
    @SerializedName("params")
    val params: ApiCallParams? = null
)
