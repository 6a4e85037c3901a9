/*
 * Groups deviceEsn, deviceMin and an isDeviceAllowedForUbi flag; deviceType defaults to an empty
 * string.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models

data class DeviceInfo(val deviceEsn: String, val deviceMin: String, val isDeviceAllowedForUbi: Boolean, val deviceType: String = "")
