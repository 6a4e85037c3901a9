package com.selnonia.generic.myaccountlibrary.accountmgt.models

import com.selnonia.generic.myaccountlibrary.restpojos.ResponseStatus

/**
 * Answer of the email validation and of every code send and validate call. A refused email has
 * type FAILURE and the description EMAIL_VALIDATION_CODE_ followed by the reason code.
 */
data class ValidateEmailResponse(
    val status: Status = Status()
) {
    data class Status(
        val code: Int = 0,
        val type: String = "",
        val message: String = "",
        val description: String = ""
    )
}

fun ValidateEmailResponse.Status.isSuccessful(): Boolean = type == ResponseStatus.SUCCESS
