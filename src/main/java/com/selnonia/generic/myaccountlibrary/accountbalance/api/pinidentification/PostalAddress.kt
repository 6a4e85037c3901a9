/*
 * Holds one nullable post code that falls back to a fixed default string when omitted.
 */
package com.selnonia.generic.myaccountlibrary.accountbalance.api.pinidentification

data class PostalAddress(
    val postCode: String? = "33178"
)
