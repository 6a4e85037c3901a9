/*
 * Connects ManageAutoPayUpdateCC requests to the shared payment flow helper. performRequest passes
 * paymentRequestFlow the request, its cacheKey() as the log key and ResponseReupPaymentChange as
 * the parse target. paymentRequestFlow runs the request on the injected SpiceManager and keeps the
 * flow open until the collector stops.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.data.payment

import com.octo.android.robospice.SpiceManager
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.BaseDataSource
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger
import com.selnonia.generic.myaccountlibrary.networking.NetworkError
import com.selnonia.generic.myaccountlibrary.networking.NetworkResponse
import com.selnonia.generic.myaccountlibrary.networking.Result
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseReupPaymentChange
import com.selnonia.generic.myaccountlibrary.restrequest.CommonProductOrderRequestV2
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

interface ManageAutoPayUpdateCCDataSourceInterface {
    fun performRequest(request: CommonProductOrderRequestV2): Flow<Result<NetworkResponse<ResponseReupPaymentChange>, NetworkError>>
}

class ManageAutoPayUpdateCCDataSourceImplementation @Inject constructor(
    val spiceManager: SpiceManager,
    selnoniaLogger: SelnoniaLogger
) : BaseDataSource(selnoniaLogger), ManageAutoPayUpdateCCDataSourceInterface {

    override fun performRequest(request: CommonProductOrderRequestV2) =
        paymentRequestFlow(spiceManager, request, request.cacheKey(), ResponseReupPaymentChange::class.java)
}
