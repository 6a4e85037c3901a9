package com.selnonia.generic.myaccountlibrary.accountbalance.api.addtoreserve

import com.selnonia.generic.myaccountlibrary.accountbalance.common.Status

/**
 * Answer of the reserve order: its status, the order id and its state.
 */
data class AddToReserveResponse(
    val status: Status = Status(),
    val id: String? = null,
    val state: String? = null
)
