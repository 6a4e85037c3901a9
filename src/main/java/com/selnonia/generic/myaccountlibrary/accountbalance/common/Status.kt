package com.selnonia.generic.myaccountlibrary.accountbalance.common

/**
 * All three fields are required; none has a default or accepts null.
 */
data class Status(
    val code: Int,
    val type: String,
    val message: String
)
