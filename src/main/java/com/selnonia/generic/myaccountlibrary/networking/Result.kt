package com.selnonia.generic.myaccountlibrary.networking

/**
 * Result of a network call: a [Success] with its body or a [Failure] with its error.
 */
sealed class Result<out T, out E : NetworkError>(val data: T?)
