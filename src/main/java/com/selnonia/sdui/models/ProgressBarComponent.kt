/*
 * Holds a progress bar component read by Gson, with an id and properties that may be null.
 */
package com.selnonia.sdui.models

import com.google.gson.annotations.SerializedName

/**
 * When built in code without arguments, type defaults to "progress_bar".
 */
data class ProgressBarComponent(
    @SerializedName("id")
    override val id: String? = null,
    @SerializedName("type")
    override val type: String = "progress_bar",
    @SerializedName("properties")
    override val properties: ComponentProperties? = null
) : UIComponent
