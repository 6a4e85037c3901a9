/*
 * Models an image element as a UIComponent whose type defaults to "image" when built in Kotlin
 * without one.
 */
package com.selnonia.sdui.models

import com.google.gson.annotations.SerializedName

data class ImageComponent(
    @field:SerializedName("id")
    override val id: String? = null,
    @field:SerializedName("type")
    override val type: String = "image",
    @field:SerializedName("properties")
    override val properties: ComponentProperties? = null
) : UIComponent
