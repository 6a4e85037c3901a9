/*
 * Checkout totals are kept as strings defaulting to "0.0", with flags for account balance and
 * minimum-amount rounding.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment.models

data class PaymentDetailSummary(
    val subTotal    : String = "0.0",
    val accountBalance    : String = "0.0",
    val totalDueNow : String = "0.0",
    val hasAccountBalance: Boolean = false,
    val isRoundedToMinimumAmount: Boolean = false
)
