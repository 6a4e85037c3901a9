/*
 * Wraps an optional postal address; omitting it leaves the field null.
 */
package com.selnonia.generic.myaccountlibrary.accountbalance.api.customerprofile

data class Location(
    val postalAddress: PostalAddress? = null
)
