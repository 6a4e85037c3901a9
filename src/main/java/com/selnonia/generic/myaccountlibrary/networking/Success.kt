package com.selnonia.generic.myaccountlibrary.networking

/**
 * Successful result carrying the response body.
 */
class Success<T>(val value: T) : Result<T, NetworkError>(value)
