package com.selnonia.generic.myaccountlibrary.accountbalance.common

/** The account a balance belongs to, by account id. */
data class PartyAccount(
    val name: String = ""
)
