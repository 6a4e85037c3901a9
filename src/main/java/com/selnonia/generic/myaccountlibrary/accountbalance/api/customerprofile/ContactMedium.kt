/*
 * Links one ContactDetails to the string naming its medium type; both are optional.
 */
package com.selnonia.generic.myaccountlibrary.accountbalance.api.customerprofile

import androidx.annotation.Keep

@Keep
data class ContactMedium(
  val contactDetails: ContactDetails? = null,
  val mediumType: String? = null
)
