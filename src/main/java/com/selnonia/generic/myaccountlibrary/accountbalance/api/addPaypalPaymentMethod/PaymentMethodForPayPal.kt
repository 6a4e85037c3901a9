/*
 * Describes the PayPal payment method sent in a request; its type defaults to "DIGITAL_WALLET",
 * and its wallet and billing address default to null.
 */
package com.selnonia.generic.myaccountlibrary.accountbalance.api.addPaypalPaymentMethod

import com.selnonia.generic.myaccountlibrary.accountbalance.common.BillingAddress

/**
 * Every field is nullable with a default, so a caller can set only some fields; savePaymentInfo
 * and default both start false.
 */
data class PaymentMethodForPayPal(
    val type: String? = "DIGITAL_WALLET",
    val digitalWallet: DigitalWalletForPayPal? = null,
    val billingAddress: BillingAddress? = null,
    val email: String? = "",
    val firstName: String? = "",
    val lastName: String? = "",
    val savePaymentInfo: Boolean? = false,
    val default: Boolean? = false
)
