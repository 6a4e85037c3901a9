package com.selnonia.generic.myaccountlibrary.accountbalance.common

/** A saved card: its masked number and the CVV entered for this payment. */
data class CreditCard(
    val number: String = "",
    val cvv: String = ""
)
