/*
 * Carries one optional username, so a no-argument instance holds null.
 */
package com.selnonia.generic.myaccountlibrary.accountbalance.api.customerprofile

data class IndividualIdentification(
    val username: String? = null
)
