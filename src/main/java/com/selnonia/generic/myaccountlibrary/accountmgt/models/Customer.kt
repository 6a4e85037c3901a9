/*
 * Pairs an individual identification with its list of contact media.
 */
package com.selnonia.generic.myaccountlibrary.accountmgt.models

data class Customer(
    val individualIdentification: IndividualIdentification,
    val contactMedium: List<ContactMedium>
)
