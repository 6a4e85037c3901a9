/*
 * Request body for requestEmailOTP, bundling common fields, related parties and customer.
 */
package com.selnonia.generic.myaccountlibrary.accountmgt.models

import com.selnonia.generic.myaccountlibrary.restpojos.RequestCommon

data class EmailVerificationRequest(
    val common: RequestCommon,
    val relatedParties: List<RequestRelatedParty>,
    val customer: RequestCustomer
)
