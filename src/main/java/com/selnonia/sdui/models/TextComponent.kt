/*
 * Holds a text component mapped by Gson, with an id and properties that may be null.
 */
package com.selnonia.sdui.models

import com.google.gson.annotations.SerializedName

/**
 * When built in code without arguments, type defaults to "text".
 */
data class TextComponent(
    @SerializedName("id")
    override val id: String? = null,
    @SerializedName("type")
    override val type: String = "text",
    @SerializedName("properties")
    override val properties: ComponentProperties? = null
) : UIComponent
