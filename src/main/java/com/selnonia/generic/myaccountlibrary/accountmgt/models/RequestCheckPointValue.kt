/*
 * Wraps the verification code sent as the checkpoint value when an email OTP is validated.
 */
package com.selnonia.generic.myaccountlibrary.accountmgt.models

data class RequestCheckPointValue(
    val verificationCode: String
)
