/*
 * Models a digital wallet entry as nullable strings, with service defaulting to PayPal.
 */
package com.selnonia.generic.myaccountlibrary.accountbalance.api.addfundusingpaypal

/**
 * Token type defaults to PERMANENT; every other field defaults to empty.
 */
data class DigitalWallet(
    val id: String? = "",
    val name: String? = "",
    val paypalAccountId: String? = "",
    val service: String? = "PayPal",
    val paypalToken: String? = "",
    val paypalTokenType: String? = "PERMANENT"
)
