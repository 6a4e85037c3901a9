package com.selnonia.generic.myaccountlibrary.accountbalance.api.addfundusingpin

import com.selnonia.generic.myaccountlibrary.accountbalance.api.addfundusingcc.BalanceTopup
import com.selnonia.generic.myaccountlibrary.accountbalance.common.Status

/**
 * Answer of the top-up: its status and, on success, the top-up made.
 */
data class AddFundUsingPinResponse(
    val status: Status = Status(),
    val balanceTopup: BalanceTopup = BalanceTopup()
)
