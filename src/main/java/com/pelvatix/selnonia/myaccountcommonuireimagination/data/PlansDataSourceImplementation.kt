/*
 * Exposes the plan-list request as a Flow. performRequest returns whatever performPlansRequest
 * builds from the request and the plans cache flag. PlansPerformRequestListener is the
 * ResponseListener bound to ResponsePlanList that parses the RoboSpice answer.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.data

import com.octo.android.robospice.SpiceManager
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger
import com.selnonia.generic.myaccountlibrary.networking.NetworkError
import com.selnonia.generic.myaccountlibrary.networking.NetworkResponse
import com.selnonia.generic.myaccountlibrary.networking.Result
import com.selnonia.generic.myaccountlibrary.restpojos.ResponsePlanList
import com.selnonia.generic.myaccountlibrary.restrequest.PlanListRequest
import javax.inject.Inject
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow

interface PlansDataSourceInterface {
    fun performRequest(
        request: PlanListRequest,
        isPlansCacheValid: Boolean
    ): Flow<Result<NetworkResponse<ResponsePlanList>, NetworkError>>
}

class PlansDataSourceImplementation @Inject constructor(
    val spiceManager: SpiceManager,
    selnoniaLogger: SelnoniaLogger
) : BaseDataSource(selnoniaLogger), PlansDataSourceInterface {

    /**
     * Unlike the account-details source, no callbackFlow is created here; the flow and how it
     * behaves when collected come entirely from performPlansRequest.
     */
    override fun performRequest(
        request: PlanListRequest,
        isPlansCacheValid: Boolean
    ): Flow<Result<NetworkResponse<ResponsePlanList>, NetworkError>> = performPlansRequest(request, isPlansCacheValid)
}

/**
 * The key and producer are passed through unchanged, and ResponseListener uses the key only in the
 * failure log.
 */
class PlansPerformRequestListener(
    dataSource: PlansDataSourceImplementation,
    key: String,
    producer: ProducerScope<Result<NetworkResponse<ResponsePlanList>, NetworkError>>
) : ResponseListener<ResponsePlanList>(dataSource, key, producer, ResponsePlanList::class.java)
