package com.selnonia.generic.myaccountlibrary.accountbalance.common

/** The channel a request comes from, e.g. APP. */
data class Channel(
    val channelType: String = ""
)
