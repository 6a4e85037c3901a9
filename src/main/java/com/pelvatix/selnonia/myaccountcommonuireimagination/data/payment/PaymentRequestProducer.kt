package com.pelvatix.selnonia.myaccountcommonuireimagination.data.payment

import com.octo.android.robospice.SpiceManager
import com.octo.android.robospice.request.SpiceRequest
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.BaseDataSource
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.ResponseListener
import com.selnonia.generic.myaccountlibrary.networking.NetworkError
import com.selnonia.generic.myaccountlibrary.networking.NetworkResponse
import com.selnonia.generic.myaccountlibrary.networking.Result
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Runs a payment request on the RoboSpice service, never from the cache, and sends its parsed
 * answer (or its error) into the returned flow.
 */
internal fun <T> BaseDataSource.paymentRequestFlow(
    spiceManager: SpiceManager,
    request: SpiceRequest<String>,
    key: String,
    type: Class<T>
): Flow<Result<NetworkResponse<T>, NetworkError>> = callbackFlow {
    spiceManager.execute(request, object : ResponseListener<T>(this@paymentRequestFlow, key, this, type) {})
    awaitClose { }
}
