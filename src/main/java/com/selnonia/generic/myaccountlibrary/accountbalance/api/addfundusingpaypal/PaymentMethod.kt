package com.selnonia.generic.myaccountlibrary.accountbalance.api.addfundusingpaypal

import com.selnonia.generic.myaccountlibrary.accountbalance.common.BillingAddress

/**
 * type defaults to DIGITAL_WALLET and digitalWallet to null; paypalAccount is the only field
 * that can never hold null.
 */
data class PaymentMethod(
    val id: String? = null,
    val isDefault: Boolean? = false,
    val savePaymentInfo: Boolean? = false,
    val nickName: String? = "N/A",
    val paypalAccount: String = "",
    val type: String? = "DIGITAL_WALLET",
    val firstName: String? = "",
    val lastName: String? = "",
    val payerEmail: String? = "",
    val telephoneNumber: String? = "",
    val billingAddress: BillingAddress? = null,
    val digitalWallet: DigitalWallet? = null,
    val paymentExtension: List<PaymentMethodExtension>? = null
)
