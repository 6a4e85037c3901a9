package com.selnonia.generic.myaccountlibrary.accountbalance.api.addfundusingpaypal

import com.selnonia.generic.myaccountlibrary.accountbalance.common.Amount
import com.selnonia.generic.myaccountlibrary.accountbalance.common.Channel
import com.selnonia.generic.myaccountlibrary.accountbalance.common.PartyAccount
import com.selnonia.generic.myaccountlibrary.accountbalance.common.RelatedParty

/**
 * Top-up of the account balance paid with PayPal.
 */
data class AddFundUsingPaypalRequest(
    val amount: Amount,
    val channel: Channel,
    val account: PartyAccount,
    val partyRole: List<RelatedParty>,
    val fundingType: String,
    val paymentMethod: PaymentMethod
)
