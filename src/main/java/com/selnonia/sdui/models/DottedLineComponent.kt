/*
 * Describes a dotted line node mapped from JSON; like the divider, it carries only id, type and
 * properties.
 */
package com.selnonia.sdui.models

import com.google.gson.annotations.SerializedName

data class DottedLineComponent(
    @SerializedName("id") override val id: String? = null,
    @SerializedName("type") override val type: String = "dottedLine",
    @SerializedName("properties") override val properties: ComponentProperties? = null
) : UIComponent
