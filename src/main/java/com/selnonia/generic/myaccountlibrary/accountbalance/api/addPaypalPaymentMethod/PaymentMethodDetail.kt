/*
 * Holds a payment method returned in a response; id defaults to null, the other text fields
 * default to empty strings, and savePaymentInfo defaults to false.
 */
package com.selnonia.generic.myaccountlibrary.accountbalance.api.addPaypalPaymentMethod

data class PaymentMethodDetail(
    val id: String? = null,
    val firstName: String? = "",
    val lastName: String? = "",
    val email: String? = "",
    val savePaymentInfo: Boolean? = false,
    val type: String? = ""
)
