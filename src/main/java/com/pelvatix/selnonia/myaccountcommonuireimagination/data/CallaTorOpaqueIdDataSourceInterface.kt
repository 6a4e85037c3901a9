/*
 * Declares one contract: fetch partner account details for an opaque-id request as a Flow of
 * Success or Failure results, with the caller deciding whether cached data may be reused.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.data

import com.selnonia.generic.myaccountcommonui.models.madmeapi.PartnerAccountResponse
import com.selnonia.generic.myaccountlibrary.madmeapi.OpaqueIdDetailsRequest
import com.selnonia.generic.myaccountlibrary.networking.NetworkError
import com.selnonia.generic.myaccountlibrary.networking.NetworkResponse
import com.selnonia.generic.myaccountlibrary.networking.Result
import kotlinx.coroutines.flow.Flow

interface CallaTorOpaqueIdDataSourceInterface {
    fun performRequest(
        request: OpaqueIdDetailsRequest,
        isOpaqueIdCacheValid: Boolean
    ): Flow<Result<NetworkResponse<PartnerAccountResponse>, NetworkError>>
}
