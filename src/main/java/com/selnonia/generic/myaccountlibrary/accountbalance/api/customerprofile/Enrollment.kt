/*
 * Groups an id, characteristics and a service, each defaulting to null.
 */
package com.selnonia.generic.myaccountlibrary.accountbalance.api.customerprofile

data class Enrollment(
    val id: String?=null,
    val characteristics: List<Characteristic>? = null,
    val service: Service? = null
)
