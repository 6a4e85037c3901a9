/*
 * Bridges a callback-driven account-details request into a coroutine producer. It picks a cache
 * duration from the validity flag, starts the request with a listener that holds this producer
 * scope, and then suspends until the channel closes. Results reach the collector only through that
 * listener.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.data

import com.selnonia.generic.myaccountlibrary.networking.NetworkError
import com.selnonia.generic.myaccountlibrary.networking.NetworkResponse
import com.selnonia.generic.myaccountlibrary.networking.Result
import com.selnonia.generic.myaccountlibrary.restcommon.RestConstants
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseAccountDetails
import com.selnonia.generic.myaccountlibrary.restrequest.AccountDetailsRequest

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun ProducerScope<Result<NetworkResponse<ResponseAccountDetails>, NetworkError>>.accountDetailsProducer(request: AccountDetailsRequest, isAccountCacheValid: Boolean, dataSource: AccountDetailsDataSourceImplementation) {

    // The same key goes to the listener and to execute, so both refer to one cache entry.
    val key = request.createCacheKey()

    //cached data is treated as expired by default
    var duration: Long = -1L

    //cache is still valid, so a cache hit is allowed
    if (isAccountCacheValid) {
        duration = RestConstants.ACCOUNT_DETAILS_CACHE_DURATION.toLong()
    } else
        dataSource.spiceManager.removeAllDataFromCache()

    val spiceListener: AccountDetailsListener? = AccountDetailsListener(dataSource, key, this)
    dataSource.spiceManager.execute(request, key, duration, spiceListener)
    // Keeps the producer suspended until the channel closes or the collector cancels; returning
    // here would end it before the listener's callback arrives.
    awaitClose {  }
}
