package com.selnonia.generic.myaccountlibrary.accountbalance.common

/**
 * Status of a balance or payment answer; code 0 is success.
 */
data class Status(
    val code: Int = -1,
    val type: String = "",
    val message: String = ""
)

fun isSuccessful(status: Status?): Boolean = status?.code == 0
