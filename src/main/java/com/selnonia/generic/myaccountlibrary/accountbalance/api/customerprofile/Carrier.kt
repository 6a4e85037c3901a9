/*
 * Holds a carrier's name and status as strings, each null by default.
 */
package com.selnonia.generic.myaccountlibrary.accountbalance.api.customerprofile

import androidx.annotation.Keep

@Keep
data class Carrier(
  val name: String? = null,
  val status: String? = null
)
