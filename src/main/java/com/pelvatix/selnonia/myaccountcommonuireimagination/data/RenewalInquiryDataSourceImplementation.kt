/*
 * Provides renewal-inquiry answers as a Flow parsed into ResponseRenewalEnquiry. performRequest
 * delegates the whole flow to performRenewalInquiryRequest with the request and the account cache
 * flag. RenewalInquiryPerformRequestListener is the ResponseListener that emits Success with the
 * parsed body or the parse error, or Failure with the network error.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.data

import com.octo.android.robospice.SpiceManager
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger
import com.selnonia.generic.myaccountlibrary.networking.NetworkError
import com.selnonia.generic.myaccountlibrary.networking.NetworkResponse
import com.selnonia.generic.myaccountlibrary.networking.Result
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseRenewalEnquiry
import com.selnonia.generic.myaccountlibrary.restrequest.RenewalInquiryRequest
import javax.inject.Inject
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow

interface RenewalInquiryDataSourceInterface {
    fun performRequest(
        request: RenewalInquiryRequest,
        isAccountCacheValid: Boolean
    ): Flow<Result<NetworkResponse<ResponseRenewalEnquiry>, NetworkError>>
}

class RenewalInquiryDataSourceImplementation @Inject constructor(
    val spiceManager: SpiceManager,
    selnoniaLogger: SelnoniaLogger
) : BaseDataSource(selnoniaLogger), RenewalInquiryDataSourceInterface {

    override fun performRequest(
        request: RenewalInquiryRequest,
        isAccountCacheValid: Boolean
    ): Flow<Result<NetworkResponse<ResponseRenewalEnquiry>, NetworkError>> = performRenewalInquiryRequest(request, isAccountCacheValid)
}

class RenewalInquiryPerformRequestListener(
    dataSource: RenewalInquiryDataSourceImplementation,
    key: String,
    producer: ProducerScope<Result<NetworkResponse<ResponseRenewalEnquiry>, NetworkError>>
) : ResponseListener<ResponseRenewalEnquiry>(dataSource, key, producer, ResponseRenewalEnquiry::class.java)
