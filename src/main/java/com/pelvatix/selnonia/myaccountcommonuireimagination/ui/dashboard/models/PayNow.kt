package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models

import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.PayNowType

/**
 * The pay-now card: the amount to pay (empty while loading), the renewal date as shown and as
 * read aloud, how the renewal is paid, and the renewal's total for the paid-up card.
 */
data class PayNow(
    val paymentDueDate: String = "",
    val paymentDueDateAccessibility: String = "",
    val balance: String = "",
    val payNowType: PayNowType = PayNowType.Regular,
    val isEnrolledInAutoRenew: Boolean = false,
    val hasTotalAmountWithDiscountAndTax: Boolean = false,
    val totalAmountWithDiscountAndTax: String = "",
    val isPaymentOverDue: Boolean = false
)
