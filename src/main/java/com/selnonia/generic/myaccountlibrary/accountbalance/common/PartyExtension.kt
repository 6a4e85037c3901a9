package com.selnonia.generic.myaccountlibrary.accountbalance.common

/** A name and value of a party. */
data class PartyExtension(
    val name: String = "",
    val value: String = ""
)
