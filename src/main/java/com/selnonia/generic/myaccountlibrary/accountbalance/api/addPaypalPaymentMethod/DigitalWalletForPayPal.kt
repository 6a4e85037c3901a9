/*
 * Describes the PayPal wallet inside a payment method; omitted fields default to empty strings,
 * except service, which defaults to "PayPal", and token type, which defaults to "PERMANENT".
 */
package com.selnonia.generic.myaccountlibrary.accountbalance.api.addPaypalPaymentMethod

data class DigitalWalletForPayPal(
    val id: String? = "",
    val name: String? = "",
    val paypalAccountId: String? = "",
    val service: String? = "PayPal",
    val paypalToken: String? = "",
    val paypalTokenType: String? = "PERMANENT"
)
