/*
 * Describes a button node mapped from JSON keys through Gson, acting as both a UIComponent and a
 * Container.
 */
package com.selnonia.sdui.models

import com.google.gson.annotations.SerializedName

data class ButtonComponent(
    @SerializedName("id") override val id: String? = null,
    @SerializedName("type") override val type: String = "TotalPrimaryButton",
    @SerializedName("properties") override val properties: ComponentProperties? = null,
    @SerializedName("content") val content: UIComponent? = null,
    @SerializedName("children") override val children: List<UIComponent>? = null
) : UIComponent, Container
