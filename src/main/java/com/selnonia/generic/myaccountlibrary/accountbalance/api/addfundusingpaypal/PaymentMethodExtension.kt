package com.selnonia.generic.myaccountlibrary.accountbalance.api.addfundusingpaypal

/**
 * A name and value of a PayPal payment, e.g. deviceData.
 */
data class PaymentMethodExtension(
    val name: String,
    val value: String
)
