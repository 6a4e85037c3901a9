/*
 * Wraps a renewal-inquiry RoboSpice request in a callbackFlow as an extension on
 * RenewalInquiryDataSourceImplementation. Parsing and sending are left to
 * RenewalInquiryPerformRequestListener, which gets the key and producer scope.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.data

import com.selnonia.generic.myaccountlibrary.networking.NetworkError
import com.selnonia.generic.myaccountlibrary.networking.NetworkResponse
import com.selnonia.generic.myaccountlibrary.networking.Result
import com.selnonia.generic.myaccountlibrary.restcommon.RestConstants
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseRenewalEnquiry
import com.selnonia.generic.myaccountlibrary.restrequest.RenewalInquiryRequest
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

internal fun RenewalInquiryDataSourceImplementation.performRenewalInquiryRequest(
    request: RenewalInquiryRequest,
    isAccountCacheValid: Boolean
): Flow<Result<NetworkResponse<ResponseRenewalEnquiry>, NetworkError>> =
    callbackFlow {
        val key = request.createCacheKey()
        val duration: Long =
            if (isAccountCacheValid)
                RestConstants.RENEWAL_INQUIRY_REQUEST_CACHE_DURATION.toLong()
            else -1

        // The listener receives the producer scope so its callbacks can send results into this
        // flow.
        val listener = RenewalInquiryPerformRequestListener(this@performRenewalInquiryRequest, key, this)
        spiceManager.execute(request, key, duration, listener)
        awaitClose {  }
    }
