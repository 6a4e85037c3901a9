/*
 * Pairs an optional party with an optional role string.
 */
package com.selnonia.generic.myaccountlibrary.accountbalance.common

data class RelatedParty2(
    val party: Party? = null,
    val role: String? = null
)
