package com.selnonia.generic.myaccountlibrary.accountbalance.api.viewbalance

import com.selnonia.generic.myaccountlibrary.accountbalance.api.addfundusingcc.BalanceTopup
import com.selnonia.generic.myaccountlibrary.accountbalance.common.Status

/**
 * The account's balance buckets of the name asked for, each with the amount that remains.
 */
data class ViewBalanceResponse(
    val status: Status = Status(),
    val bucket: List<Bucket> = emptyList()
) {
    data class Bucket(
        val id: String? = null,
        val name: String? = null,
        val usageType: String? = null,
        val remainedAmount: BalanceTopup.Money = BalanceTopup.Money()
    )
}
