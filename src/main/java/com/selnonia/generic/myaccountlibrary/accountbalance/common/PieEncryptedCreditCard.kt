package com.selnonia.generic.myaccountlibrary.accountbalance.common

/** A saved card whose CVV is encrypted: masked number, encrypted CVV, key id and encryption version. */
data class PieEncryptedCreditCard(
    val number: String = "",
    val cvv: String = "",
    val keyId: String = "",
    val version: Int = 0
)
