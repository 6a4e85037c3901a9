/*
 * Wraps an optional PostalAddress; constructing it without arguments leaves address null.
 */
package com.selnonia.generic.myaccountlibrary.accountbalance.api.pinidentification

data class Location(
    val address: PostalAddress? = null
)
