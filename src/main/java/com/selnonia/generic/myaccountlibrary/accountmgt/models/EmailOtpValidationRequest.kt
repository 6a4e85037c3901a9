/*
 * Request body for validateEmailOTP: the same parts as EmailVerificationRequest plus a checkpoint
 * value.
 */
package com.selnonia.generic.myaccountlibrary.accountmgt.models

import com.selnonia.generic.myaccountlibrary.restpojos.RequestCommon

data class EmailOtpValidationRequest(
    val common: RequestCommon,
    val relatedParties: List<RequestRelatedParty>,
    val customer: RequestCustomer,
    val checkPointValue: RequestCheckPointValue
)
