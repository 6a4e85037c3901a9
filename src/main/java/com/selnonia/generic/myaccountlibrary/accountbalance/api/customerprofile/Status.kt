/*
 * Holds an optional code, message and type, each defaulting to null.
 */
package com.selnonia.generic.myaccountlibrary.accountbalance.api.customerprofile

data class Status(
    val code: String? = null,
    val message: String? = null,
    val type: String? = null
)
