package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard

import com.selnonia.generic.myaccountcommonui.models.madmeapi.PartnerAccountResponse
import com.selnonia.generic.myaccountlibrary.networking.Failure
import com.selnonia.generic.myaccountlibrary.networking.NetworkError
import com.selnonia.generic.myaccountlibrary.networking.NetworkResponse
import com.selnonia.generic.myaccountlibrary.networking.Result
import com.selnonia.generic.myaccountlibrary.networking.Success

import kotlinx.coroutines.flow.FlowCollector

/**
 * Handles success or error from the opaque id request.
 */
class OpaqueIdResultCollector(
    private val viewModel: DashboardViewModel
) : FlowCollector<Result<NetworkResponse<PartnerAccountResponse>, NetworkError>> {

    override suspend fun emit(
        result: Result<NetworkResponse<PartnerAccountResponse>, NetworkError>
    ) {
        // Dismissing first closes the progress bar whichever branch runs.
        viewModel.dismissProgressBar()
        // On success, the whole NetworkResponse is handed over, not only its body. On failure,
        // only the NetworkError is passed.
        when (result) {
            is Success -> viewModel.parseCallaTorOpaqueIdSuccessResponse(result.value)
            is Failure -> viewModel.parseCallaTorOpaqueIdErrorResponse(result.error)
        }
    }
}
