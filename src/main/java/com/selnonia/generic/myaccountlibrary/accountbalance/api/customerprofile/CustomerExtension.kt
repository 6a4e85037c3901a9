/*
 * Holds one name and value string pair that extends customer data; both are nullable.
 */
package com.selnonia.generic.myaccountlibrary.accountbalance.api.customerprofile

import androidx.annotation.Keep

@Keep
data class CustomerExtension(
  val name: String? = null,
  val value: String? = null
)
