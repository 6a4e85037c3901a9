package com.selnonia.generic.myaccountlibrary.accountbalance.api.addfundusingpartnumber

import com.selnonia.generic.myaccountlibrary.accountbalance.common.Channel
import com.selnonia.generic.myaccountlibrary.accountbalance.common.PartyAccount
import com.selnonia.generic.myaccountlibrary.accountbalance.common.Product
import com.selnonia.generic.myaccountlibrary.accountbalance.common.RelatedParty

/**
 * Purchase of the products with these part numbers from the account balance.
 */
data class AddFundUsingPartNumberRequest(
    val channel: Channel,
    val account: PartyAccount,
    val partyRole: List<RelatedParty>,
    val fundingType: String,
    val product: List<Product>
)
