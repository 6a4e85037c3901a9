package com.selnonia.generic.myaccountlibrary.accountbalance.common

/**
 * id and role are required; href and name may be omitted.
 */
data class RelatedParty(
    val id: String,
    val href: String? = null,
    val name: String? = null,
    val role: String
)
