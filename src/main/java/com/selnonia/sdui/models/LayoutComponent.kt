/*
 * Models a container node whose type defaults to "vstack", nesting child UIComponents and
 * optionally carrying an Action, so it fills the UIComponent, Actionable and Container roles
 * together.
 */
package com.selnonia.sdui.models

import com.google.gson.annotations.SerializedName

data class LayoutComponent(
    @SerializedName("id") override val id: String? = null,
    @SerializedName("type") override val type: String = "vstack",
    @SerializedName("properties") override val properties: ComponentProperties? = null,
    @SerializedName("children") override val children: List<UIComponent>? = null,
    @SerializedName("action") override val action: Action? = null
) : UIComponent, Actionable, Container
