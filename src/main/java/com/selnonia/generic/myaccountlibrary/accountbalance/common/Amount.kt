package com.selnonia.generic.myaccountlibrary.accountbalance.common

/** An amount of money in dollars. */
data class Amount(
    val value: Double = 0.0
)
