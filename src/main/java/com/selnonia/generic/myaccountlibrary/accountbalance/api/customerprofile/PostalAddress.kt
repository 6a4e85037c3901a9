/*
 * Holds only a zipcode string, which is null unless supplied.
 */
package com.selnonia.generic.myaccountlibrary.accountbalance.api.customerprofile

data class PostalAddress(
    val zipcode: String? = null
)
