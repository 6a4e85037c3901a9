/*
 * Holds a legal disclaimer's title, text and trigger version read from JSON, with empty or zero
 * defaults, and can be passed between Android components as a Parcelable.
 */
package com.selnonia.generic.myaccountlibrary.restpojos.remoteConfig

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

@Parcelize
data class LegalDisclaimerResponse(
    @JsonProperty("disclaimer_text")
    val disclaimer_text: String = "",
    @JsonProperty("disclaimer_title")
    val disclaimer_title: String = "",
    @JsonProperty("trigger_version")
    val trigger_version: Int = 0
) : Parcelable
