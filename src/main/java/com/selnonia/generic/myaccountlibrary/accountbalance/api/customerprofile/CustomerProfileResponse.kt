/*
 * Top-level profile reply wrapping a Customer and a Status, either of which may be null.
 */
package com.selnonia.generic.myaccountlibrary.accountbalance.api.customerprofile

import androidx.annotation.Keep

@Keep
data class CustomerProfileResponse(
  val customer: Customer? = null,
  val status: Status? = null
)
