package com.selnonia.generic.myaccountlibrary.accountbalance.api.validatePaymentMethod

import com.selnonia.generic.myaccountlibrary.accountbalance.common.Status

/**
 * Answer of the card validation: its status and whether the card may be enrolled in auto pay.
 */
data class ValidatePaymentMethodResponse(
    val status: Status = Status(),
    val isEligibleForEnrollment: Boolean = false
)
