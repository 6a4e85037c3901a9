package com.selnonia.generic.myaccountlibrary.networking

/**
 * Error of a network call: the exception that ended it, or the HTTP status code and the parsed
 * error body of the answer.
 */
open class NetworkError @JvmOverloads constructor(
    val exception: Exception?,
    val httpErrorCode: Int? = null,
    val data: Any? = null
) {
    override fun toString(): String = "NetworkError(httpErrorCode=$httpErrorCode, exception=$exception, data=$data)"
}

fun <T> NetworkError.asResultTypeError(): Result<T, NetworkError> = Failure(this)
