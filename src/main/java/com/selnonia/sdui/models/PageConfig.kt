/*
 * Holds a server-driven page description decoded by Gson: layout flags, title, alignment,
 * background, tracking data, toasts, navigation data, and lists or string-keyed maps of
 * components. Each property binds to the JSON key in its SerializedName, and every property is
 * nullable, so any key may be missing.
 */
package com.selnonia.sdui.models

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor for Gson to use.
 * An absent key keeps its default (pageAlignment "start", both Boolean flags false), but an
 * explicit JSON null still stores null.
 */
data class PageConfig(
    @SerializedName("tpl")
    val tpl: String? = null,
    @SerializedName("showFullScreen")
    val showFullScreen: Boolean? = false,
    @SerializedName("stack")
    val stack: String? = null,
    @SerializedName("pageTitle")
    val pageTitle: String? = null,
    @SerializedName("showBackButton")
    val showBackButton: Boolean? = false,
    @SerializedName("pageAlignment")
    val pageAlignment: String? = "start",
    @SerializedName("background")
    val background: Background? = null,
    @SerializedName("toast_notifications")
    val toastNotifications: List<ToastNotificationComponent>? = null,
    @SerializedName("pageTracking")
    val pageTracking: PageTracking? = null,
    @SerializedName("navData")
    val navData: List<NavDataItem>? = null,
    @SerializedName("items")
    val items: List<UIComponent>? = null,
    @SerializedName("quickActions")
    val quickActions: Map<String, List<UIComponent>>? = null,
    @SerializedName("rewardsCards")
    val rewardsCards: Map<String, LayoutComponent>? = null,
    @SerializedName("pegaCards")
    val pegaCards: Map<String, List<LayoutComponent>>? = null,
    @SerializedName("bottomSheets")
    val bottomSheets: List<LayoutComponent>? = null,
    @SerializedName("alerts")
    val alerts: List<LayoutComponent>? = null
)
