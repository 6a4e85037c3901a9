/*
 * Loads the plan catalog as a Result typed on AllPlanSpecificationsResponse and NetworkError; it
 * suspends, so callers need a coroutine.
 */
package com.selnonia.generic.myaccountlibrary.plans.repository

import com.selnonia.generic.myaccountlibrary.networking.NetworkError
import com.selnonia.generic.myaccountlibrary.networking.Result
import com.selnonia.generic.myaccountlibrary.plans.api.AllPlanSpecificationsResponse

interface IPlansRepository {
    suspend fun getAllPlanSpecifications(): Result<AllPlanSpecificationsResponse, NetworkError>
}
