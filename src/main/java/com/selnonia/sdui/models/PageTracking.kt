/*
 * Carries page-level analytics values: page and flow names, an event name, a description, an
 * account id, hashed customer identifiers and an autopay flag.
 */
package com.selnonia.sdui.models

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so a missing key and an explicit null decode alike.
 */
data class PageTracking(
    @SerializedName("pageName")
    val pageName: String? = null,
    @SerializedName("tealiumEvent")
    val tealiumEvent: String? = null,
    @SerializedName("flowName")
    val flowName: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("accountId")
    val accountId: String? = null,
    @SerializedName("customerEmailHashed")
    val customerEmailHashed: String? = null,
    @SerializedName("customerMdnHashed")
    val customerMdnHashed: String? = null,
    @SerializedName("autoPayEnrollSelected")
    val autoPayEnrollSelected: Boolean? = null
)
