package com.selnonia.generic.myaccountlibrary.accountmgt.models

/**
 * Wraps the receiver string as the request's only constructor argument.
 */
fun String.toNSAValidateEmailRequest(): NSAValidateEmailRequest {
    return NSAValidateEmailRequest(this)
}
