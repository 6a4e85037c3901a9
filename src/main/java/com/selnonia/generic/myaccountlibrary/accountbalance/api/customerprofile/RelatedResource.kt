/*
 * Pairs a Carrier with category, serial number and type, all nullable and defaulting to null.
 */
package com.selnonia.generic.myaccountlibrary.accountbalance.api.customerprofile

data class RelatedResource (
    val carrier: Carrier? = null,
    val resourceCategory: String? = null,
    val serialNumber: String? = null,
    val type: String? = null
)
