/*
 * Carries the request for adding funds to an account by credit card, bundling the amount, channel,
 * target account, payment method and related parties into one payload.
 */
package com.selnonia.generic.myaccountlibrary.accountbalance.api.addfundusingcc

import com.selnonia.generic.myaccountlibrary.accountbalance.common.Amount
import com.selnonia.generic.myaccountlibrary.accountbalance.common.Channel
import com.selnonia.generic.myaccountlibrary.accountbalance.common.PartyAccount
import com.selnonia.generic.myaccountlibrary.accountbalance.common.RelatedParty
import com.selnonia.generic.myaccountlibrary.accountbalance.common.Requestor

/**
 * Only requestor and fundingType may be left out: requestor defaults to null and fundingType to
 * "monetary".
 */
data class AddFundUsingCCRequest(
    val createDate: String,
    val amount: Amount,
    val channel: Channel,
    val account: PartyAccount,
    val paymentMethod: PaymentMethod,
    val partyRole: List<RelatedParty>,
    val requestor: Requestor? = null,
    val fundingType: String = "monetary"
)
