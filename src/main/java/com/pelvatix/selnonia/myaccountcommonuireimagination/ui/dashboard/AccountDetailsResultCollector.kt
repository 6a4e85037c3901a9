package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard

import com.selnonia.generic.myaccountlibrary.networking.Failure
import com.selnonia.generic.myaccountlibrary.networking.NetworkError
import com.selnonia.generic.myaccountlibrary.networking.NetworkResponse
import com.selnonia.generic.myaccountlibrary.networking.Result
import com.selnonia.generic.myaccountlibrary.networking.Success
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseAccountDetails

import kotlinx.coroutines.flow.FlowCollector

/**
 * Handles success or error from account details fetch.
 */
internal class AccountDetailsResultCollector(
    private val viewModel: DashboardViewModel,
    private val isRenewalInquiryCacheValid: Boolean,
    private val accountId: String
) : FlowCollector<Result<NetworkResponse<ResponseAccountDetails>, NetworkError>> {

    override suspend fun emit(
        result: Result<NetworkResponse<ResponseAccountDetails>, NetworkError>
    ) {
        // Dismissing before the branch closes the progress bar on both success and failure.
        viewModel.dismissProgressBar()
        // On success, the cache-validity flag and account id from construction go with the
        // response. On failure, only the error is passed.
        when (result) {
            is Success -> viewModel.parseAccountDetailsResponse(
                result.value,
                isRenewalInquiryCacheValid,
                accountId
            )

            is Failure -> viewModel.parseAccountDetailsErrorResponse(result.error)
        }
    }
}
