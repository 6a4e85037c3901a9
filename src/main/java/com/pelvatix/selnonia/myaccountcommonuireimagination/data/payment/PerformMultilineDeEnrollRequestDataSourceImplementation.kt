/*
 * Routes DeEnrollPlanRequest through paymentRequestFlow so its answer arrives as a Flow of
 * ResponseEmpty results. The SpiceManager from injection runs the request, and a RoboSpice failure
 * becomes Failure. Any answer, even a null one, becomes Success with the raw text and either a
 * parsed ResponseEmpty or the parse exception.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.data.payment

import com.octo.android.robospice.SpiceManager
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.BaseDataSource
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger
import com.selnonia.generic.myaccountlibrary.networking.NetworkError
import com.selnonia.generic.myaccountlibrary.networking.NetworkResponse
import com.selnonia.generic.myaccountlibrary.networking.Result
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseEmpty
import com.selnonia.generic.myaccountlibrary.restrequest.DeEnrollPlanRequest
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

interface PerformMultilineDeEnrollRequestDataSourceInterface {
    fun performRequest(request: DeEnrollPlanRequest): Flow<Result<NetworkResponse<ResponseEmpty>, NetworkError>>
}

class PerformMultilineDeEnrollRequestDataSourceImplementation @Inject constructor(
    val spiceManager: SpiceManager,
    selnoniaLogger: SelnoniaLogger
) : BaseDataSource(selnoniaLogger), PerformMultilineDeEnrollRequestDataSourceInterface {

    override fun performRequest(request: DeEnrollPlanRequest) =
        paymentRequestFlow(spiceManager, request, request.cacheKey(), ResponseEmpty::class.java)
}
