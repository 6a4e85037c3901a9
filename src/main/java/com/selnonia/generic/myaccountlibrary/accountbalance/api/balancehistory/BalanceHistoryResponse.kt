/*
 * Holds the parsed history. The action list defaults to empty, so a response built without one
 * reads as having no actions.
 */
package com.selnonia.generic.myaccountlibrary.accountbalance.api.balancehistory

import com.selnonia.generic.myaccountlibrary.accountbalance.api.addfundusingcc.BalanceTopup
import com.selnonia.generic.myaccountlibrary.accountbalance.common.Status

/**
 * The account balance's actions (top-ups, purchases, adjustments), newest first.
 */
data class BalanceHistoryResponse(
    val status: Status = Status(),
    val balanceActionHistory: List<BalanceAction> = emptyList()
) {
    /**
     * Every field here may be null, except amount, which defaults to 0.0 USD.
     */
    data class BalanceAction(
        val id: String? = null,
        val date: String? = null,
        val type: String? = null,
        val description: String? = null,
        val amount: BalanceTopup.Money = BalanceTopup.Money()
    )
}
