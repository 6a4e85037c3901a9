/*
 * Holds a scroll view component mapped by Gson, which also carries a list of child components that
 * may be null.
 */
package com.selnonia.sdui.models

import com.google.gson.annotations.SerializedName

/**
 * Implements both UIComponent and Container, and children stays null when the JSON has no
 * "children" key.
 */
data class ScrollViewComponent(
    @SerializedName("id")
    override val id: String? = null,
    @SerializedName("type")
    override val type: String = "scrollview",
    @SerializedName("properties")
    override val properties: ComponentProperties? = null,
    @SerializedName("children")
    override val children: List<UIComponent>? = null
) : UIComponent, Container
