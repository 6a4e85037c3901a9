package com.selnonia.generic.myaccountlibrary.accountmgt.models

/**
 * Wraps the receiver string as the request's only constructor argument.
 */
fun String.toNSAValidateEmailRequest(): NSAValidateEmailRequest {
    return NSAValidateEmailRequest(this)
}

/**
 * Body of the NSA email validation: the address alone.
 */
data class NSAValidateEmailRequest(
    val email: String
)
