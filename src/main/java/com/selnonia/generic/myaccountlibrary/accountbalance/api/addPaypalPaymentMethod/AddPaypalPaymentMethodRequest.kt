/*
 * Bundles a list of related parties with one PayPal payment method to form the request for adding
 * that method.
 */
package com.selnonia.generic.myaccountlibrary.accountbalance.api.addPaypalPaymentMethod

import com.selnonia.generic.myaccountlibrary.accountbalance.common.RelatedParty2

data class AddPaypalPaymentMethodRequest(
    val relatedParty: List<RelatedParty2>,
    val paymentMethod: PaymentMethodForPayPal
)
