package com.selnonia.generic.myaccountlibrary.accountmgt.models

/**
 * A name and value of the requesting party, e.g. brand or source.
 */
data class RequestPartyExtension(
    val name: String,
    val value: String
)
