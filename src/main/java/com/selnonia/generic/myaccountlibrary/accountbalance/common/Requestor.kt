/*
 * Holds an optional id, name and role for a requestor.
 */
package com.selnonia.generic.myaccountlibrary.accountbalance.common

data class Requestor(
    val id: String? = null,
    val name: String? = null,
    val role: String? = null
)
