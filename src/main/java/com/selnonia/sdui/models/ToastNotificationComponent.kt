package com.selnonia.sdui.models

import com.google.gson.annotations.SerializedName

/**
 * Toast Notification component
 * Displays a temporary notification message
 */
data class ToastNotificationComponent(
    @SerializedName("id")
    override val id: String? = null,
    
    @SerializedName("type")
    override val type: String = "toast_notification",
    
    @SerializedName("properties")
    override val properties: ComponentProperties? = null,
    
    @SerializedName("content")
    val content: UIComponent? = null,
    
    @SerializedName("duration")
    val duration: Int? = 3000
) : UIComponent
