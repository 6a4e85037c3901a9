/*
 * Wraps a callback-based order-estimate request in a coroutine producer, in the same way as the
 * account-details producer. It picks a cache duration, starts the request with a listener bound to
 * this scope, and suspends until the channel closes.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.data

import com.selnonia.generic.myaccountlibrary.networking.NetworkError
import com.selnonia.generic.myaccountlibrary.networking.NetworkResponse
import com.selnonia.generic.myaccountlibrary.networking.Result
import com.selnonia.generic.myaccountlibrary.restcommon.RestConstants
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseEstimateOrder
import com.selnonia.generic.myaccountlibrary.restrequest.CommonProductOrderEstimateRequest

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun ProducerScope<Result<NetworkResponse<ResponseEstimateOrder>, NetworkError>>.estimateOrderProducer(request: CommonProductOrderEstimateRequest, isAccountCacheValid: Boolean, dataSource: AccountEstimateOrderDataSourceImplementation)
{
    // The same key goes to the listener and to execute so that they match one cache entry.
    val key = request.cacheKey()
    //cached data is treated as expired by default
    var duration: Long = -1L

    //cache is still valid, so a cache hit is allowed
    if (isAccountCacheValid) {
        // Estimates reuse the account-details cache duration; there is no separate constant for
        // them.
        duration = RestConstants.ACCOUNT_DETAILS_CACHE_DURATION.toLong()
    } else
        dataSource.spiceManager.removeAllDataFromCache()

    val spiceListener: EstimateOrderListener? = EstimateOrderListener(dataSource, key, this)
    dataSource.spiceManager.execute(request, key, duration, spiceListener)
    // Without this suspension the producer would finish before the listener could deliver a
    // result.
    awaitClose {  }
}
