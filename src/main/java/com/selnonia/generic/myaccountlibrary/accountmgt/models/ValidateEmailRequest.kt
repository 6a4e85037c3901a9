package com.selnonia.generic.myaccountlibrary.accountmgt.models

/**
 * Body of POST /api/customer-mgmt/email/validate: the customer whose email address is checked.
 */
data class ValidateEmailRequest(
    val customer: Customer
)

fun String.toValidateEmailRequest(): ValidateEmailRequest =
    ValidateEmailRequest(Customer(IndividualIdentification(username = this), listOf(ContactMedium())))
