package com.selnonia.generic.myaccountlibrary.accountmgt.models

/**
 * The email address that identifies the customer in the email code requests.
 */
data class RequestIndividualIdentification(
    val username: String
)
