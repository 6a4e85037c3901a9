/*
 * Supplies estimate-order answers as a Flow. performRequest opens a callbackFlow and runs
 * estimateOrderProducer inside its ProducerScope with the request, the cache flag and this data
 * source. EstimateOrderListener fixes the ResponseListener type to ResponseEstimateOrder, so a
 * RoboSpice answer is parsed to that class and emitted as a Result.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.data

import com.octo.android.robospice.SpiceManager
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger
import com.selnonia.generic.myaccountlibrary.networking.NetworkError
import com.selnonia.generic.myaccountlibrary.networking.NetworkResponse
import com.selnonia.generic.myaccountlibrary.networking.Result
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseEstimateOrder
import com.selnonia.generic.myaccountlibrary.restrequest.CommonProductOrderEstimateRequest
import javax.inject.Inject
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

interface AccountEstimateOrderInterface {
    fun performRequest(
        request: CommonProductOrderEstimateRequest,
        isAccountCacheValid: Boolean
    ): Flow<Result<NetworkResponse<ResponseEstimateOrder>, NetworkError>>
}

class AccountEstimateOrderDataSourceImplementation @Inject constructor(
    val spiceManager: SpiceManager,
    selnoniaLogger: SelnoniaLogger
) : BaseDataSource(selnoniaLogger), AccountEstimateOrderInterface {

    override fun performRequest(
        request: CommonProductOrderEstimateRequest,
        isAccountCacheValid: Boolean
    ): Flow<Result<NetworkResponse<ResponseEstimateOrder>, NetworkError>> =
        callbackFlow { estimateOrderProducer(request, isAccountCacheValid, this@AccountEstimateOrderDataSourceImplementation) }
}

/**
 * This concrete subclass exists because ResponseListener is abstract; it passes
 * ResponseEstimateOrder::class.java as the type Jackson reads into.
 */
class EstimateOrderListener(
    dataSource: AccountEstimateOrderDataSourceImplementation,
    key: String,
    producer: ProducerScope<Result<NetworkResponse<ResponseEstimateOrder>, NetworkError>>
) : ResponseListener<ResponseEstimateOrder>(dataSource, key, producer, ResponseEstimateOrder::class.java)
