/*
 * Gives CommonProductOrderRequestV2 transactions a Flow of ResponseProductOrderV2 results.
 * performRequest forwards the injected SpiceManager, the request, its cacheKey() for failure logs
 * and the response class to paymentRequestFlow. An answer yields Success with a parsed body or a
 * parse exception, and a RoboSpice failure yields Failure.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.data.payment

import com.octo.android.robospice.SpiceManager
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.BaseDataSource
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger
import com.selnonia.generic.myaccountlibrary.networking.NetworkError
import com.selnonia.generic.myaccountlibrary.networking.NetworkResponse
import com.selnonia.generic.myaccountlibrary.networking.Result
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseProductOrderV2
import com.selnonia.generic.myaccountlibrary.restrequest.CommonProductOrderRequestV2
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

interface PaymentOrderTransactionDataInterface {
    fun performRequest(request: CommonProductOrderRequestV2): Flow<Result<NetworkResponse<ResponseProductOrderV2>, NetworkError>>
}

class PaymentOrderTransactionDataSourceImplementation @Inject constructor(
    val spiceManager: SpiceManager,
    selnoniaLogger: SelnoniaLogger
) : BaseDataSource(selnoniaLogger), PaymentOrderTransactionDataInterface {

    override fun performRequest(request: CommonProductOrderRequestV2) =
        paymentRequestFlow(spiceManager, request, request.cacheKey(), ResponseProductOrderV2::class.java)
}
