package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard

import com.selnonia.generic.myaccountlibrary.networking.Failure
import com.selnonia.generic.myaccountlibrary.networking.NetworkError
import com.selnonia.generic.myaccountlibrary.networking.NetworkResponse
import com.selnonia.generic.myaccountlibrary.networking.Result
import com.selnonia.generic.myaccountlibrary.networking.Success
import com.selnonia.generic.myaccountlibrary.restpojos.ubi.UBIGlobalResponse

import kotlinx.coroutines.flow.FlowCollector

/**
 * Handles [UBIGlobalResponse] result flow collection.
 */
internal class DataUsageBalanceResultCollector(
    private val viewModel: DashboardViewModel
) : FlowCollector<Result<NetworkResponse<UBIGlobalResponse>, NetworkError>> {

    /**
     * Unlike the account-details and opaque-id collectors, this one leaves the progress bar alone.
     * Each result goes straight to the success or error parser.
     */
    override suspend fun emit(result: Result<NetworkResponse<UBIGlobalResponse>, NetworkError>) {
        when (result) {
            is Success -> viewModel.parseDataUsageBalanceResponse(result.value)
            is Failure -> viewModel.parseDataUsageBalanceErrorResponse(result.error)
        }
    }
}
