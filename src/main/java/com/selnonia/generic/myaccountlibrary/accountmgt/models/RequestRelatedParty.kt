/*
 * Links a RequestParty to a role that defaults to "internal".
 */
package com.selnonia.generic.myaccountlibrary.accountmgt.models

data class RequestRelatedParty(
    val party: RequestParty,
    val roleType: String = "internal"
)
