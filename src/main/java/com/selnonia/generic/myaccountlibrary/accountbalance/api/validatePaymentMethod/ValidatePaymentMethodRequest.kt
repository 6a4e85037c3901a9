/*
 * Bundles RelatedParty2 entries with one ValidatePaymentMethod; neither has a default, though the
 * list may be empty.
 */
package com.selnonia.generic.myaccountlibrary.accountbalance.api.validatePaymentMethod

import com.selnonia.generic.myaccountlibrary.accountbalance.common.RelatedParty2

data class ValidatePaymentMethodRequest(
    val relatedParty: List<RelatedParty2>,
    val paymentMethod: ValidatePaymentMethod
)
