package com.selnonia.generic.myaccountlibrary.accountbalance.common

/**
 * Only id is required; href, name, role and type may be omitted.
 */
data class RelatedParty(
    val id: String,
    val href: String? = null,
    val name: String? = null,
    val role: String? = null,
    val type: String? = null
)
