/*
 * Holds an optional party and role type, both defaulting to null.
 */
package com.selnonia.generic.myaccountlibrary.accountmgt.models

data class RelatedParty(
    val party: Party? = null,
    val roleType: String? = null
)
