package com.selnonia.sdui.models

import com.google.gson.annotations.SerializedName

/**
 * Generic view component
 */
data class ViewComponent(
    @SerializedName("id")
    override val id: String? = null,
    
    @SerializedName("type")
    override val type: String = "view",
    
    @SerializedName("properties")
    override val properties: ComponentProperties? = null
) : UIComponent
