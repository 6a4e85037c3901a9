/*
 * Lets callers that cannot call suspend functions, such as Java code, run PIN identification and
 * get a CompletableFuture back.
 */
package com.selnonia.generic.myaccountlibrary.accountbalance.repository

import com.selnonia.generic.myaccountlibrary.accountbalance.api.pinidentification.PinIdentificationResponse
import com.selnonia.generic.myaccountlibrary.networking.NetworkError
import com.selnonia.generic.myaccountlibrary.networking.Result
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.future.future

/**
 * Starts the call in GlobalScope, so it is tied to no caller scope. The future completes with the
 * Result, and the zipcode default matches the interface default.
 */
fun IAccountBalanceRepository.pinIdentificationAsync(esn: String, simNumber: String, pin: String, zipcode: String? = "33178"): CompletableFuture<Result<PinIdentificationResponse, NetworkError>> = GlobalScope.future {
    pinIdentification(esn, simNumber, pin, zipcode)
}
