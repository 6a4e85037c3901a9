/*
 * Fetches every plan specification through the injected plans service. The call runs inside
 * withSafeContext with the IO dispatcher. The Result returned to callers comes from the
 * processor's handling of the raw service response.
 */
package com.selnonia.generic.myaccountlibrary.plans.repository

import com.selnonia.generic.myaccountlibrary.networking.DispatcherProvider
import com.selnonia.generic.myaccountlibrary.networking.NetworkError
import com.selnonia.generic.myaccountlibrary.networking.Processor
import com.selnonia.generic.myaccountlibrary.networking.Result
import com.selnonia.generic.myaccountlibrary.networking.withSafeContext
import com.selnonia.generic.myaccountlibrary.plans.api.AllPlanSpecificationsResponse
import com.selnonia.generic.myaccountlibrary.plans.service.IPlansService
import javax.inject.Inject

class PlansRepository @Inject constructor(
    private val plansService: IPlansService,
    private val dispatcher: DispatcherProvider,
    private val processor: Processor
) : IPlansRepository {

    override suspend fun getAllPlanSpecifications(): Result<AllPlanSpecificationsResponse, NetworkError> =
        withSafeContext(dispatcher.io) {
            val response = plansService.getAllPlanSpecifications()
            // The processor turns the raw response into the block's value, so parsing and error
            // mapping happen here, not in the service.
            processor.processResponse(response)
        }
}
