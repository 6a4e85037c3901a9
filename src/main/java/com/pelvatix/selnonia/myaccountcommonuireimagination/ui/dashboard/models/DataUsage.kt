/*
 * Holds data usage and hotspot usage values together with a UBICallStatus that starts at
 * NOT_STARTED.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models

import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.UBICallStatus

/**
 * With no arguments this is an empty state: blank strings, zero progress values and both plan
 * flags false.
 */
data class DataUsage(
    val callStatus: UBICallStatus = UBICallStatus.NOT_STARTED,
    val isUnlimitedPlan: Boolean = false,
    val usedData: String = "",
    val totalData: String = "",
    val progressBarValue: Float = 0f,
    val isHotspotPlan: Boolean = false,
    val hotspotUsedData: String = "",
    val hotspotTotalData: String = "",
    val hotspotProgressBarValue: Float = 0f
)
