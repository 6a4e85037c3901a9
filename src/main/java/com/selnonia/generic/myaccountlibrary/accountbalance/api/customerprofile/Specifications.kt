/*
 * Holds billing plan type, part identifiers and a tax-inclusive flag, each nullable and defaulting
 * to null.
 */
package com.selnonia.generic.myaccountlibrary.accountbalance.api.customerprofile

data class Specifications (
    val billingPlanType: String? = null,
    val partClass: String? = null,
    val partNumber: String? = null,
    val taxInclusive: Boolean? = null
)
