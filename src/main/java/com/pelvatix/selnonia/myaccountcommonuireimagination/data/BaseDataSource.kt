/*
 * Shared answer handling for the RoboSpice data sources. BaseDataSource logs failures and reports
 * bodies it cannot parse. ResponseListener, subclassed once per response type, turns each
 * RoboSpice callback into one Result pushed into a coroutine ProducerScope.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.data

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.octo.android.robospice.persistence.exception.SpiceException
import com.octo.android.robospice.request.listener.RequestListener
import com.selnonia.generic.myaccountlibrary.MyAccountFirebaseLogs
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger
import com.selnonia.generic.myaccountlibrary.networking.Failure
import com.selnonia.generic.myaccountlibrary.networking.NetworkError
import com.selnonia.generic.myaccountlibrary.networking.NetworkResponse
import com.selnonia.generic.myaccountlibrary.networking.Result
import com.selnonia.generic.myaccountlibrary.networking.Success
import kotlinx.coroutines.channels.ProducerScope

/**
 * Common part of the RoboSpice data sources: the logger and the crash report of an answer that
 * could not be parsed.
 */
abstract class BaseDataSource(private val selnoniaLogger: SelnoniaLogger) {

    fun writeToCrashlytics(result: String, e: Exception) {
        // javaClass is the runtime subclass, so log entries name the concrete data source, and the
        // raw response is appended after the exception message.
        selnoniaLogger.add(javaClass.toString(), "parse", "${e.message}\n  Service Response = $result")
        MyAccountFirebaseLogs.crashlyticsLogException(e)
    }

    fun logFailure(key: String, exception: Exception) {
        selnoniaLogger.add(javaClass.toString(), "onRequestFailure", "$key: $exception")
    }
}

/**
 * Sends a request's answer into the flow of its producer: the parsed response (or the parsing
 * exception) on success, the error on failure.
 */
abstract class ResponseListener<T>(
    private val dataSource: BaseDataSource,
    private val key: String,
    private val producer: ProducerScope<Result<NetworkResponse<T>, NetworkError>>,
    private val type: Class<T>
) : RequestListener<String> {

    override fun onRequestFailure(exception: SpiceException) {
        dataSource.logFailure(key, exception)
        // trySend does not suspend; if the channel is already closed, the result is dropped
        // without error.
        producer.trySend(Failure(NetworkError(exception)))
    }

    override fun onRequestSuccess(result: String?) {
        if (result == null) {
            // A null body still counts as Success, with an empty raw string and neither a parsed
            // value nor an exception, so callers must check the parsed value.
            producer.trySend(Success(NetworkResponse<T>("", null, null)))
            return
        }
        try {
            val mapper = ObjectMapper()
            // Unknown JSON fields are ignored; for example, {"a":1,"extra":2} read into a class
            // that has only a still parses.
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            producer.trySend(Success(NetworkResponse(result, mapper.readValue(result, type), null)))
        } catch (e: Exception) {
            dataSource.writeToCrashlytics(result, e)
            // The raw text is kept next to the exception. Neither callback closes the producer, so
            // the flow ends only when its collector stops.
            producer.trySend(Success(NetworkResponse<T>(result, null, e)))
        }
    }
}
