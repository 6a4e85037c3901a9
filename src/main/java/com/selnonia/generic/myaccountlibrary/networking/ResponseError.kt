package com.selnonia.generic.myaccountlibrary.networking

/**
 * Gson target for an error body; status stays null when the JSON has no status object.
 */
data class ResponseError(
    val status: Status?
    )
