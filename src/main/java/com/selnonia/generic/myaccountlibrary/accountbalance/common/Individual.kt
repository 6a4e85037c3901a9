package com.selnonia.generic.myaccountlibrary.accountbalance.common

/** The person behind a customer party: the account id. */
data class Individual(
    val id: String? = null
)
