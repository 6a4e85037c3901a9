/*
 * Mutable holder for the esn and sim strings, both empty by default.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.data.models

data class DeviceActivateDataHolder(
    var esn: String = "",
    var sim: String = ""
)
