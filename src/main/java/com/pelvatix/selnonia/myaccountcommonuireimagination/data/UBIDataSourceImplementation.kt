/*
 * Turns a background job that reports by callback into a cold Flow of network results. Each
 * collection of performRequest reads the retry settings from GlobalLibraryValuesV2 and builds a
 * UbiResultReceiver tied to the flow's producer scope and the main looper. It then enqueues the
 * job with that receiver and keeps the flow open until it is closed or cancelled.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.data

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.selnonia.generic.myaccountlibrary.UBIRetryJobIntentService
import com.selnonia.generic.myaccountlibrary.networking.NetworkError
import com.selnonia.generic.myaccountlibrary.networking.NetworkResponse
import com.selnonia.generic.myaccountlibrary.networking.Result
import com.selnonia.generic.myaccountlibrary.restpojos.ubi.UBIGlobalResponse
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.GlobalLibraryValuesV2
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class UBIDataSourceImplementation @Inject constructor(
    private val context: Context,
    private val globalLibraryValuesV2: GlobalLibraryValuesV2
) : UBIDataSourceInterface {
    
    override fun performRequest(
        key: String,
        deviceMin: String,
        deviceEsn: String,
        saveResults: Boolean,
        isFromCache: Boolean
    ): Flow<Result<NetworkResponse<UBIGlobalResponse>, NetworkError>> = callbackFlow {
        
        // These are read on each collection, because callbackFlow is cold; collecting twice
        // enqueues the job twice.
        val ubiRetryOneDelay = globalLibraryValuesV2.ubiRetryOneDelay
        val ubiRetryTwoDelay = globalLibraryValuesV2.ubiRetryTwoDelay
        val ubiRetryThreeDelay = globalLibraryValuesV2.ubiRetryThreeDelay
        val ubiRetryFourDelay = globalLibraryValuesV2.ubiRetryFourDelay
        val ubiRetryCount = globalLibraryValuesV2.ubiRetryCount
        
        // Create Handler on MAIN looper for ResultReceiver callbacks
        val handler = Handler(Looper.getMainLooper())
        
        // The receiver gets this producer scope so it can emit into the flow; isFromCache also
        // goes to the job below.
        val resultReceiver = UbiResultReceiver(isFromCache, this, handler)

        // Enqueue UBI work
        UBIRetryJobIntentService.enqueueWork(
            context,
            0,
            ubiRetryOneDelay,
            ubiRetryTwoDelay,
            ubiRetryThreeDelay,
            ubiRetryFourDelay,
            ubiRetryCount,
            deviceMin,
            deviceEsn,
            key,
            saveResults,
            isFromCache,
            true,
            resultReceiver
        )

        // callbackFlow throws IllegalStateException if its block returns without this suspension;
        // the empty lambda releases nothing on cancellation.
        awaitClose {}
    }
}
