/*
 * Pairs a required type with nullable EncryptedCreditCardDetails that callers must pass
 * explicitly.
 */
package com.selnonia.generic.myaccountlibrary.accountbalance.api.validatePaymentMethod

data class ValidatePaymentMethod(
    val type: String,
    val pieEncryptedCreditCard: EncryptedCreditCardDetails?

)
