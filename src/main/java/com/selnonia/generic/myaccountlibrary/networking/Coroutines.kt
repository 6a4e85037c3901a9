package com.selnonia.generic.myaccountlibrary.networking

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Runs [block] in [context]; any exception is returned as a failed result.
 */
suspend fun <T> withSafeContext(
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> Result<T, NetworkError>
): Result<T, NetworkError> {
    // CancellationException is an Exception, so a cancelled block also comes back as a failed
    // result. Results returned by the block pass through unchanged.
    return try {
        withContext(context, block)
    } catch (e: Exception) {
        NetworkError(e).asResultTypeError()
    }
}
