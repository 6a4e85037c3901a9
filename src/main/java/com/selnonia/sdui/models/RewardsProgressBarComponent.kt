/*
 * Holds a rewards progress bar component mapped by Gson, with an id and properties that may be
 * null.
 */
package com.selnonia.sdui.models

import com.google.gson.annotations.SerializedName

/**
 * Its type defaults to "rewardsprogressbar", written as one word, unlike "progress_bar".
 */
data class RewardsProgressBarComponent(
    @SerializedName("id")
    override val id: String? = null,
    @SerializedName("type")
    override val type: String = "rewardsprogressbar",
    @SerializedName("properties")
    override val properties: ComponentProperties? = null
) : UIComponent
