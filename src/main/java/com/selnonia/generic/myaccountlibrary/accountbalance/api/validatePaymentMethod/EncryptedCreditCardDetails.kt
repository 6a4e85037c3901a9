package com.selnonia.generic.myaccountlibrary.accountbalance.api.validatePaymentMethod

/**
 * CVV and key id default to empty strings; only number, type, month and year are required.
 */
data class EncryptedCreditCardDetails(
    val month: String,
    val type: String,
    val year: String,
    val encryptedCreditCardNumber: String,
    val encryptedCVV: String? = "",
    val pieKeyId:String? = ""
)
