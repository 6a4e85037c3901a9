package com.selnonia.sdui.models

import com.google.gson.annotations.SerializedName

/**
 * Root response structure from SDUI API
 * Matches the API response format: { "status": {...}, "usePage": "...", "pages": {...} }
 */
data class RootResponse(
    @SerializedName("status")
    val status: Status? = null,
    
    @SerializedName("usePage")
    val usePage: String? = null,
    
    @SerializedName("pages")
    val pages: Map<String, PageConfig>? = null
)
