/*
 * Pairs the outcome status of a credit-card top-up with the resulting balance top-up details.
 */
package com.selnonia.generic.myaccountlibrary.accountbalance.api.addfundusingcc

import com.selnonia.generic.myaccountlibrary.accountbalance.common.Status

data class AddFundUsingCCResponse(val status: Status, val balanceTopup: BalanceTopup)
