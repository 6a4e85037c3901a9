/*
 * One nullable name/value pair, as listed in Party's partyExtension.
 */
package com.selnonia.generic.myaccountlibrary.accountmgt.models

data class PartyExtension(
    val name: String? = null,
    val value: String? = null
)
