package com.selnonia.generic.myaccountlibrary.accountbalance.common

/** A party of a request: the app brand (with extensions) or the customer (with the individual). */
data class Party(
    val id: String = "",
    val individual: Individual? = null,
    val extensions: List<PartyExtension>? = null,
    val language: String? = null
)
