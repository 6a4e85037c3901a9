/*
 * Holds postal, email and phone contact fields, each nullable and null unless supplied, so any
 * subset can be given.
 */
package com.selnonia.generic.myaccountlibrary.accountbalance.api.customerprofile

import androidx.annotation.Keep

@Keep
data class ContactDetails(
  val addressLine1: String? = null,
  val city: String? = null,
  val country: String? = null,
  val emailAddress: String? = null,
  val phoneNumber: String? = null,
  val stateOrProvince: String? = null,
  val zipcode: String? = null
)
