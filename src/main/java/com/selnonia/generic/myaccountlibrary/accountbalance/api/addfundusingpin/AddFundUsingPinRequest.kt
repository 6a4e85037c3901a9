package com.selnonia.generic.myaccountlibrary.accountbalance.api.addfundusingpin

import com.selnonia.generic.myaccountlibrary.accountbalance.common.Channel
import com.selnonia.generic.myaccountlibrary.accountbalance.common.PartyAccount
import com.selnonia.generic.myaccountlibrary.accountbalance.common.RelatedParty

/**
 * Top-up of the account balance with the PIN (voucher) of an airtime card.
 */
data class AddFundUsingPinRequest(
    val channel: Channel,
    val account: PartyAccount,
    val partyRole: List<RelatedParty>,
    val fundingType: String,
    val voucher: String
)
