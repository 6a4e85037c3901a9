/*
 * Holds a billing account's identifier string, which stays null unless supplied.
 */
package com.selnonia.generic.myaccountlibrary.accountbalance.api.customerprofile

import androidx.annotation.Keep

@Keep
data class BillingAccount(
  val id: String? = null,
)
