package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard

import com.selnonia.generic.myaccountlibrary.networking.NetworkError
import com.selnonia.generic.myaccountlibrary.networking.Result
import com.selnonia.generic.myaccountlibrary.plans.api.AllPlanSpecificationsResponse

/**
 * Fetches all plan specifications from the repository.
 *
 * @return [Result] containing the [AllPlanSpecificationsResponse] or a [NetworkError].
 */
internal suspend fun DashboardViewModel.requestAllPlanSpecifications(): Result<AllPlanSpecificationsResponse, NetworkError> =
    plansRepository.getAllPlanSpecifications()
