/*
 * Sends CommonServiceOrderRequestV2 orders through paymentRequestFlow and exposes the outcome as a
 * Flow of ResponseServiceOrder results. The injected SpiceManager executes the request, and a
 * ResponseListener parses the answer with Jackson, ignoring unknown fields. The request's
 * cacheKey() labels failure log entries.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.data.payment

import com.octo.android.robospice.SpiceManager
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.BaseDataSource
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger
import com.selnonia.generic.myaccountlibrary.networking.NetworkError
import com.selnonia.generic.myaccountlibrary.networking.NetworkResponse
import com.selnonia.generic.myaccountlibrary.networking.Result
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseServiceOrder
import com.selnonia.generic.myaccountlibrary.restrequest.CommonServiceOrderRequestV2
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

interface PaymentServiceOrderDataSourceInterface {
    fun performRequest(request: CommonServiceOrderRequestV2): Flow<Result<NetworkResponse<ResponseServiceOrder>, NetworkError>>
}

class PaymentServiceOrderDataSourceImplementation @Inject constructor(
    val spiceManager: SpiceManager,
    selnoniaLogger: SelnoniaLogger
) : BaseDataSource(selnoniaLogger), PaymentServiceOrderDataSourceInterface {

    override fun performRequest(request: CommonServiceOrderRequestV2) =
        paymentRequestFlow(spiceManager, request, request.cacheKey(), ResponseServiceOrder::class.java)
}
