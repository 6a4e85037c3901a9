/*
 * Models an icon element of the server-driven UI tree as a UIComponent holding an optional id and
 * properties.
 */
package com.selnonia.sdui.models

import com.google.gson.annotations.SerializedName

data class IconComponent(
    @field:SerializedName("id")
    override val id: String? = null,
    @field:SerializedName("type")
    override val type: String = "icon",
    @field:SerializedName("properties")
    override val properties: ComponentProperties? = null
) : UIComponent
