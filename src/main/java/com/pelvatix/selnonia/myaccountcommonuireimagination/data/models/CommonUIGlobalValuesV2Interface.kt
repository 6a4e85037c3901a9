/*
 * Declares app-wide settings read as properties plus three writes, letting callers depend on this
 * contract while CommonUIGlobalValuesV2 stores them in SharedPreferences.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.data.models

interface CommonUIGlobalValuesV2Interface {
    val fCCZipCode: String

    val isMultiLine: Boolean

    val autoRefillDisclosure: String

    val simSerialNumber: String

    val esnFromDevice: String

    fun setLastBiometricStatus(isTouchEnable: Boolean)

    val pSimInstructUrl: String

    fun setDirectionToRewards()

    val customerServicePhoneNumber: String

    val isQualtrics: Boolean

    val websiteUrl: String

    fun setAppSoftUpdateLaterTimestamp(appSoftUpdateDismissTimestampDateStr: String)
}
