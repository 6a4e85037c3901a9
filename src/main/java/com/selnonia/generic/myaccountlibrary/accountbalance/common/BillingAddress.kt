package com.selnonia.generic.myaccountlibrary.accountbalance.common

/** Billing address of a payment method; only the post code is required. */
data class BillingAddress(
    val line1: String? = null,
    val line2: String? = null,
    val city: String? = null,
    val stateOrProvince: String? = null,
    val country: String? = null,
    val postCode: String = ""
)
