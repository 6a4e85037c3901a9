package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard

import com.selnonia.generic.myaccountlibrary.networking.NetworkError
import com.selnonia.generic.myaccountlibrary.networking.NetworkResponse
import com.selnonia.generic.myaccountlibrary.networking.Result
import com.selnonia.generic.myaccountlibrary.restpojos.Device
import com.selnonia.generic.myaccountlibrary.restpojos.ResponsePlanList

/**
 * Issues a plan list request using the provided [Device].
 *
 * @param device Target device used to request available plans.
 * @return [Result] containing either the fetched [ResponsePlanList] or a [NetworkError].
 */
internal suspend fun DashboardViewModel.requestPlanSelector(device: Device): Result<NetworkResponse<ResponsePlanList>, NetworkError> =
    accountsRepository.getPlanList("", device.deviceEsn, "")
