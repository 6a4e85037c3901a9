/*
 * Collects account-details network results from a flow and hands each one to PaymentViewModel. The
 * progress bar is dismissed first. A Success then passes its NetworkResponse to the response
 * parser, and a Failure passes its NetworkError to the error parser.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment

import com.selnonia.generic.myaccountlibrary.networking.Failure
import com.selnonia.generic.myaccountlibrary.networking.NetworkError
import com.selnonia.generic.myaccountlibrary.networking.NetworkResponse
import com.selnonia.generic.myaccountlibrary.networking.Result
import com.selnonia.generic.myaccountlibrary.networking.Success
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseAccountDetails

import kotlinx.coroutines.flow.FlowCollector

internal class AccountDetailsFlowCollector(private val model: PaymentViewModel):
    FlowCollector<Result<NetworkResponse<ResponseAccountDetails>, NetworkError>> {

    override suspend fun emit(value: Result<NetworkResponse<ResponseAccountDetails>, NetworkError>) {
        // This runs before the branch so that the spinner clears on both outcomes.
        model.dismissProgressBar()
        when (value) {
            is Success -> {
                val responseAccountDetails: NetworkResponse<ResponseAccountDetails> =
                    value.value
                model.parseAccountDetailsResponse(responseAccountDetails)
            }
            is Failure -> {
                val errorMsg = value.error
                model.parseAccountDetailsErrorResponse(errorMsg)
            }
        }
    }
}
