/*
 * Serves RetrievePaymentMethodRequestV2 through paymentRequestFlow. The request runs on the
 * injected SpiceManager, and a ResponseListener parses the answer into
 * ResponsePaymentsMethodsList. The request's cacheKey() is the key that listener logs on failure.
 * The flow emits one Result per answer and stays open, so callers take the first element.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.data.payment

import com.octo.android.robospice.SpiceManager
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.BaseDataSource
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger
import com.selnonia.generic.myaccountlibrary.networking.NetworkError
import com.selnonia.generic.myaccountlibrary.networking.NetworkResponse
import com.selnonia.generic.myaccountlibrary.networking.Result
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.ResponsePaymentsMethodsList
import com.selnonia.generic.myaccountlibrary.restsyncrequest.RetrievePaymentMethodRequestV2
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

interface PaymentMethodDataSourceInterface {
    fun performRequest(request: RetrievePaymentMethodRequestV2): Flow<Result<NetworkResponse<ResponsePaymentsMethodsList>, NetworkError>>
}

class PaymentMethodDataSourceImplementation @Inject constructor(
    val spiceManager: SpiceManager,
    selnoniaLogger: SelnoniaLogger
) : BaseDataSource(selnoniaLogger), PaymentMethodDataSourceInterface {

    override fun performRequest(request: RetrievePaymentMethodRequestV2) =
        paymentRequestFlow(spiceManager, request, request.cacheKey(), ResponsePaymentsMethodsList::class.java)
}
