/*
 * Models an attributed-text UI component whose type defaults to "attributedText" when the JSON
 * omits it.
 */
package com.selnonia.sdui.models

import com.google.gson.annotations.SerializedName

data class AttributedTextComponent(
    @SerializedName("id") override val id: String? = null,
    @SerializedName("type") override val type: String = "attributedText",
    @SerializedName("properties") override val properties: ComponentProperties? = null
) : UIComponent
