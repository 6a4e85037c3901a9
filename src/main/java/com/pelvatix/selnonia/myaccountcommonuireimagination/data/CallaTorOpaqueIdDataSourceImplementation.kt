/*
 * Turns one RoboSpice request for opaque-id partner account details into a Kotlin Flow.
 * performRequest builds a cache key and picks a cache duration, clearing the whole SpiceManager
 * cache when the cached data is not valid. It then runs the request with a listener whose
 * callbacks push a Result into the flow. A request failure becomes Failure, and a returned string
 * is parsed with Jackson into PartnerAccountResponse and wrapped in Success.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.data

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.octo.android.robospice.SpiceManager
import com.octo.android.robospice.persistence.exception.SpiceException
import com.octo.android.robospice.request.listener.RequestListener
import com.selnonia.generic.myaccountcommonui.models.madmeapi.PartnerAccountResponse
import com.selnonia.generic.myaccountlibrary.MyAccountFirebaseLogs
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger
import com.selnonia.generic.myaccountlibrary.madmeapi.OpaqueIdDetailsRequest
import com.selnonia.generic.myaccountlibrary.networking.Failure
import com.selnonia.generic.myaccountlibrary.networking.NetworkError
import com.selnonia.generic.myaccountlibrary.networking.NetworkResponse
import com.selnonia.generic.myaccountlibrary.networking.Result
import com.selnonia.generic.myaccountlibrary.networking.Success
import com.selnonia.generic.myaccountlibrary.restcommon.RestConstants
import com.selnonia.generic.myaccountlibrary.utils.APILogger
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class CallaTorOpaqueIdDataSourceImplementation @Inject constructor(
    private val spiceManager: SpiceManager,
    private val selnoniaLogger: SelnoniaLogger
) : BaseDataSource(selnoniaLogger), CallaTorOpaqueIdDataSourceInterface {

    override fun performRequest(
        request: OpaqueIdDetailsRequest,
        isOpaqueIdCacheValid: Boolean
    ): Flow<Result<NetworkResponse<PartnerAccountResponse>, NetworkError>> =
        callbackFlow {
            // The same key goes to execute and to both callbacks, so this request's cached string
            // is removed once either callback runs.
            val key = request.createCacheKey()
            val duration: Long =

                if (isOpaqueIdCacheValid)
                    RestConstants.ACCOUNT_DETAILS_CACHE_DURATION.toLong()
                else {
                    // This clears every cached entry in this SpiceManager, not only this key,
                    // before the request is executed with a duration of -1.
                    this@CallaTorOpaqueIdDataSourceImplementation.spiceManager.removeAllDataFromCache()
                    -1
                }

            val listener = object : RequestListener<String?> {

                override fun onRequestFailure(exception: SpiceException) {
                    selnoniaLogger.add(javaClass.toString(), "onRequestFailure", exception.toString())
                    spiceManager.removeDataFromCache(String::class.java, key)
                    // The result of trySend is not checked, so a value sent after the channel has
                    // closed is dropped.
                    trySend(Failure(NetworkError(exception)))
                }

                override fun onRequestSuccess(result: String?) {
                    spiceManager.removeDataFromCache(String::class.java, key)
                    // This is a template with an empty first field and no result or error, and
                    // only the null-response branch uses it.
                    val data = NetworkResponse<PartnerAccountResponse>("", null, null)
                    if (result == null) {
                        selnoniaLogger.add(javaClass.toString(), "onRequestSuccess", "\n  Service Response = null")
                        MyAccountFirebaseLogs.setEventLogs(
                            "Viewed_Dashboard_RO",
                            "",
                            "",
                            "List"
                        )
                        // A null body still counts as Success, carrying the template copied with
                        // its first constructor argument set to null.
                        trySend(Success(data.copy(null)))
                    } else {
                        selnoniaLogger.add(javaClass.toString(), "onRequestSuccess", "\n  Service Response = $result")
                        try {
                            val mapper = ObjectMapper()
                            // Fields in the JSON with no matching property in
                            // PartnerAccountResponse are ignored instead of throwing.
                            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
                            val objResponse = mapper.readValue(result, PartnerAccountResponse::class.java)
                            APILogger.logAPI(data.result, javaClass.toString(), "PARTNER_ACCOUNT")
                            trySend(Success(NetworkResponse<PartnerAccountResponse>("", objResponse, null)))
                        } catch (e: Exception) {
                            writeToCrashlytics(result, e)
                            // A parse error is also sent as Success, with the exception in the
                            // third field and no result, so collectors must check that field.
                            trySend(Success(NetworkResponse<PartnerAccountResponse>("", null, e)))
                        }
                    }
                }
            }
            spiceManager.execute(request, key, duration, listener)
            // The flow stays open after a callback sends, until the collector cancels, and nothing
            // runs on close.
            awaitClose {  }
        }
}
