/*
 * Pairs a characteristic's name with its string value, either of which may be null.
 */
package com.selnonia.generic.myaccountlibrary.accountbalance.api.customerprofile

import androidx.annotation.Keep

@Keep
data class Characteristic(
  val name: String? = null,
  val value: String? = null
)
