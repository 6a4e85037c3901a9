/*
 * Describes a carousel node mapped from JSON, whose nested items come only through the Container
 * children list, which may be null.
 */
package com.selnonia.sdui.models

import com.google.gson.annotations.SerializedName

data class CarouselComponent(
    @SerializedName("id") override val id: String? = null,
    @SerializedName("type") override val type: String = "carousel",
    @SerializedName("properties") override val properties: ComponentProperties? = null,
    @SerializedName("children") override val children: List<UIComponent>? = null
) : UIComponent, Container
