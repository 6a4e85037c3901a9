/*
 * Holds nullable part number, brand and vendor strings plus a Boolean planType.
 */
package com.selnonia.generic.myaccountlibrary.accountbalance.api.customerprofile

data class VasSpecifications(
    val partNumber: String? = null,
    val brand: String? = null,
    val vendor: String? = null,
    val planType: Boolean? = null
)
