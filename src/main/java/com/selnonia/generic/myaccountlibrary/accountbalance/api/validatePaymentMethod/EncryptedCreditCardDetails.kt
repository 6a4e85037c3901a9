package com.selnonia.generic.myaccountlibrary.accountbalance.api.validatePaymentMethod

/**
 * CVV and key id default to empty strings; only number, encryption version, month and year are
 * required.
 */
data class EncryptedCreditCardDetails(
    val expiryMonth: String,
    val encryptionVersion: String,
    val expiryYear: String,
    val number: String,
    val cvv: String? = "",
    val keyId:String? = ""
)
