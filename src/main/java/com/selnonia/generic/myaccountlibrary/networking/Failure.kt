package com.selnonia.generic.myaccountlibrary.networking

/**
 * Failed result carrying the network error.
 */
class Failure<R, E : NetworkError>(val error: E) : Result<R, E>(data = null)
