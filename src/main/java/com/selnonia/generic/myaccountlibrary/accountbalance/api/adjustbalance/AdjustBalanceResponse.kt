package com.selnonia.generic.myaccountlibrary.accountbalance.api.adjustbalance

import com.selnonia.generic.myaccountlibrary.accountbalance.api.addfundusingcc.BalanceTopup
import com.selnonia.generic.myaccountlibrary.accountbalance.common.Status

/**
 * Answer of the balance adjustment: its status and the adjustment made.
 */
data class AdjustBalanceResponse(
    val status: Status = Status(),
    val balanceTopup: BalanceTopup = BalanceTopup()
)
