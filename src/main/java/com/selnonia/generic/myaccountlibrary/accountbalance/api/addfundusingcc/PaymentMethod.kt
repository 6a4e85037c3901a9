/*
 * Describes the card payment used for a top-up: an id, a type string, a billing address and the
 * card details.
 */
package com.selnonia.generic.myaccountlibrary.accountbalance.api.addfundusingcc

import com.selnonia.generic.myaccountlibrary.accountbalance.common.BillingAddress
import com.selnonia.generic.myaccountlibrary.accountbalance.common.CreditCard
import com.selnonia.generic.myaccountlibrary.accountbalance.common.PieEncryptedCreditCard

/**
 * Both card fields are nullable, so a plain CreditCard, a PieEncryptedCreditCard, both or neither
 * may be passed, and this class does not require either one.
 */
data class PaymentMethod(
    val id: String,
    val type: String,
    val billingAddress: BillingAddress,
    val creditCard: CreditCard?,
    val pieEncryptedCreditCard: PieEncryptedCreditCard?
)
