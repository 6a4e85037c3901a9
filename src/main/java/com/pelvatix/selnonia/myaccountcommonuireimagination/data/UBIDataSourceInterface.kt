/*
 * Declares the usage data-source contract: one call taking a key, the device values deviceMin and
 * deviceEsn, and two flags, and returning a Flow of Result values over UBIGlobalResponse.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.data

import com.selnonia.generic.myaccountlibrary.networking.NetworkError
import com.selnonia.generic.myaccountlibrary.networking.NetworkResponse
import com.selnonia.generic.myaccountlibrary.networking.Result
import com.selnonia.generic.myaccountlibrary.restpojos.ubi.UBIGlobalResponse
import kotlinx.coroutines.flow.Flow

interface UBIDataSourceInterface {
    fun performRequest(
        key: String,
        deviceMin: String,
        deviceEsn: String,
        saveResults: Boolean,
        isFromCache: Boolean
    ): Flow<Result<NetworkResponse<UBIGlobalResponse>, NetworkError>>
}
