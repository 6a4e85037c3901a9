/*
 * Bridges an Android ResultReceiver callback into a coroutine flow of UBIGlobalResponse answers.
 * onReceiveResult runs on the given Handler's thread and reads the response text from the bundle.
 * It pushes one Result with trySend: Failure when the code is not RESULT_SUCCESS or the text is
 * missing, otherwise Success with the Jackson-parsed body or the parse exception.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.data

import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.selnonia.generic.myaccountlibrary.UBIRetryJobIntentService
import com.selnonia.generic.myaccountlibrary.networking.Failure
import com.selnonia.generic.myaccountlibrary.networking.NetworkError
import com.selnonia.generic.myaccountlibrary.networking.NetworkResponse
import com.selnonia.generic.myaccountlibrary.networking.Result
import com.selnonia.generic.myaccountlibrary.networking.Success
import com.selnonia.generic.myaccountlibrary.restpojos.ubi.UBIGlobalResponse
import kotlinx.coroutines.channels.ProducerScope

/**
 * Takes the answer of the usage job and sends it into the flow: the parsed usage, or the error
 * once the job has used up its retries.
 */
class UbiResultReceiver(
    val isFromCache: Boolean,
    private val producer: ProducerScope<Result<NetworkResponse<UBIGlobalResponse>, NetworkError>>,
    handler: Handler
) : ResultReceiver(handler) {

    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        val answer = resultData?.getString(UBIRetryJobIntentService.KEY_RESPONSE)
        // A success code with no response text also counts as a failure; for example,
        // RESULT_SUCCESS with a bundle holding only an error yields Failure with that error.
        if (resultCode != UBIRetryJobIntentService.RESULT_SUCCESS || answer == null) {
            // A null bundle or missing error text falls back to the fixed message.
            val message = resultData?.getString(UBIRetryJobIntentService.KEY_ERROR) ?: "No usage answer"
            producer.trySend(Failure(NetworkError(Exception(message))))
            return
        }
        try {
            val mapper = ObjectMapper()
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            producer.trySend(Success(NetworkResponse(answer, mapper.readValue(answer, UBIGlobalResponse::class.java), null)))
        } catch (e: Exception) {
            producer.trySend(Success(NetworkResponse<UBIGlobalResponse>(answer, null, e)))
        }
    }
}
