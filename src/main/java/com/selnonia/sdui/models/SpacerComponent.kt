package com.selnonia.sdui.models

import com.google.gson.annotations.SerializedName

/**
 * All parameters default, so a JSON object with no keys still yields a "spacer".
 */
data class SpacerComponent(
    @SerializedName("id")
    override val id: String? = null,
    @SerializedName("type")
    override val type: String = "spacer",
    @SerializedName("properties")
    override val properties: ComponentProperties? = null
) : UIComponent
