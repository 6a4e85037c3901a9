/*
 * Pairs the customer's identification with their contact media for email verification request
 * bodies.
 */
package com.selnonia.generic.myaccountlibrary.accountmgt.models

data class RequestCustomer(
    val individualIdentification: RequestIndividualIdentification,
    val contactMedium: List<RequestContactMedium>
)
