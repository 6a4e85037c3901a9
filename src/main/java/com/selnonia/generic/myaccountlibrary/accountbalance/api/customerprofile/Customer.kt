/*
 * Groups a customer's names, id, identification, contact media, extensions, device groups and
 * products, with every field defaulting to null.
 */
package com.selnonia.generic.myaccountlibrary.accountbalance.api.customerprofile

import androidx.annotation.Keep

@Keep
data class Customer(
  val contactMedium: List<ContactMedium>? = null,
  val customerExtension: List<CustomerExtension>? = null,
  val deviceGroups: List<DeviceGroup>? = null,
  val firstName: String? = null,
  val id: String? = null,
  val individualIdentification: IndividualIdentification? = null,
  val lastName: String? = null,
  val products: List<Product>? = null
)
