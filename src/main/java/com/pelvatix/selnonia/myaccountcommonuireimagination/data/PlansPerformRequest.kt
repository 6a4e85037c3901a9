/*
 * Wraps a plan-list RoboSpice request in a callbackFlow as an extension on
 * PlansDataSourceImplementation, using its spiceManager. Result handling lives in
 * PlansPerformRequestListener, which gets the data source, the cache key and the flow's producer
 * scope to send into.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.data

import com.selnonia.generic.myaccountlibrary.networking.NetworkError
import com.selnonia.generic.myaccountlibrary.networking.NetworkResponse
import com.selnonia.generic.myaccountlibrary.networking.Result
import com.selnonia.generic.myaccountlibrary.restcommon.RestConstants
import com.selnonia.generic.myaccountlibrary.restpojos.ResponsePlanList
import com.selnonia.generic.myaccountlibrary.restrequest.PlanListRequest
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

internal fun PlansDataSourceImplementation.performPlansRequest(
    request: PlanListRequest,
    isPlansCacheValid: Boolean
): Flow<Result<NetworkResponse<ResponsePlanList>, NetworkError>> =
    callbackFlow {
        val key = request.createCacheKey()
        val duration: Long =
            if (isPlansCacheValid)
                RestConstants.PLANS_CACHE_DURATION.toLong()
            else {
                // When the plans cache is not valid, the whole SpiceManager cache is cleared, not
                // just the plans key.
                spiceManager.removeAllDataFromCache()
                -1
            }
        val listener = PlansPerformRequestListener(this@performPlansRequest, key, this)
        spiceManager.execute(request, key, duration, listener)
        // This keeps the flow active for the listener's callbacks until the collector cancels.
        awaitClose {  }
    }
