package com.selnonia.generic.myaccountlibrary.networking

/**
 * Answer of a legacy (RoboSpice) request: the raw [result] text, the [response] parsed from it,
 * and the [exception] when parsing failed.
 */
data class NetworkResponse<T>(
    val result: String?,
    val response: T?,
    val exception: Exception?
)
