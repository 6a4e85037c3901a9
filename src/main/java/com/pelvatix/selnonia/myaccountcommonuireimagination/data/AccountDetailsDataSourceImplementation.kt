/*
 * Defines the account-details data source as a cold Flow. performRequest wraps
 * accountDetailsProducer in a callbackFlow and hands it the request, the cache flag and this data
 * source. AccountDetailsListener is the ResponseListener that parses the RoboSpice answer into
 * ResponseAccountDetails and sends it into that flow's producer.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.data

import com.octo.android.robospice.SpiceManager
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger
import com.selnonia.generic.myaccountlibrary.networking.NetworkError
import com.selnonia.generic.myaccountlibrary.networking.NetworkResponse
import com.selnonia.generic.myaccountlibrary.networking.Result
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseAccountDetails
import com.selnonia.generic.myaccountlibrary.restrequest.AccountDetailsRequest
import javax.inject.Inject
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

interface AccountDetailsDataSourceInterface {
    fun performRequest(
        request: AccountDetailsRequest,
        isAccountCacheValid: Boolean
    ): Flow<Result<NetworkResponse<ResponseAccountDetails>, NetworkError>>
}

class AccountDetailsDataSourceImplementation @Inject constructor(
    val spiceManager: SpiceManager,
    selnoniaLogger: SelnoniaLogger
) : BaseDataSource(selnoniaLogger), AccountDetailsDataSourceInterface {

    override fun performRequest(
        request: AccountDetailsRequest,
        isAccountCacheValid: Boolean
    ): Flow<Result<NetworkResponse<ResponseAccountDetails>, NetworkError>> =
        callbackFlow { accountDetailsProducer(request, isAccountCacheValid, this@AccountDetailsDataSourceImplementation) }
}

class AccountDetailsListener(
    dataSource: AccountDetailsDataSourceImplementation,
    key: String,
    producer: ProducerScope<Result<NetworkResponse<ResponseAccountDetails>, NetworkError>>
) : ResponseListener<ResponseAccountDetails>(dataSource, key, producer, ResponseAccountDetails::class.java)
