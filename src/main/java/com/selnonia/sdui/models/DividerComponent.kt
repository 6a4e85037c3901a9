/*
 * Describes a divider node mapped from JSON, a UIComponent with no children and default type
 * "divider".
 */
package com.selnonia.sdui.models

import com.google.gson.annotations.SerializedName

data class DividerComponent(
    @SerializedName("id") override val id: String? = null,
    @SerializedName("type") override val type: String = "divider",
    @SerializedName("properties") override val properties: ComponentProperties? = null
) : UIComponent
