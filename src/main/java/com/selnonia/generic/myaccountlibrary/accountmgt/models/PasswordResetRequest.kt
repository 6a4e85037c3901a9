package com.selnonia.generic.myaccountlibrary.accountmgt.models

/**
 * Body of the password reset request: the email address or phone number of the account whose
 * reset link is sent.
 */
data class PasswordResetRequest(
    val identifier: String
)
