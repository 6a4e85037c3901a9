/*
 * Holds a device group's line counts, status, type and billing account; every field is nullable
 * and defaults to null.
 */
package com.selnonia.generic.myaccountlibrary.accountbalance.api.customerprofile

data class DeviceGroup (
    val availableLines: Int? = null,
    val billingAccount: BillingAccount? = null,
    val id: String? = null,
    val status: String? = null,
    val totalLines: Int? = null,
    val type: String? = null,
    val usedLines: Int? = null
)
