/*
 * Pairs a status with the returned payment method detail, which is nullable and may be absent.
 */
package com.selnonia.generic.myaccountlibrary.accountbalance.api.addPaypalPaymentMethod

import com.selnonia.generic.myaccountlibrary.accountbalance.common.Status

data class AddPaypalPaymentMethodResponse(
    val status: Status,
    val paymentMethod: PaymentMethodDetail?
)
