package com.selnonia.generic.myaccountlibrary.accountbalance.api.adjustbalance

import com.selnonia.generic.myaccountlibrary.accountbalance.common.Amount
import com.selnonia.generic.myaccountlibrary.accountbalance.common.Channel
import com.selnonia.generic.myaccountlibrary.accountbalance.common.PartyAccount
import com.selnonia.generic.myaccountlibrary.accountbalance.common.Product
import com.selnonia.generic.myaccountlibrary.accountbalance.common.RelatedParty

/**
 * Change of the account balance by amount, with the reason as billing comment and the products it
 * pays for, if any.
 */
data class AdjustBalanceRequest(
    val amount: Amount,
    val channel: Channel,
    val account: PartyAccount,
    val partyRole: List<RelatedParty>,
    val fundingType: String,
    val billingComment: String,
    val product: List<Product>?
)
