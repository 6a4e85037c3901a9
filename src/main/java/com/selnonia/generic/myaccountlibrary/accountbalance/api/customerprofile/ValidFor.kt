/*
 * Carries one optional end date as a string, null when absent.
 */
package com.selnonia.generic.myaccountlibrary.accountbalance.api.customerprofile

data class ValidFor(
    val endDate: String? = null
)
