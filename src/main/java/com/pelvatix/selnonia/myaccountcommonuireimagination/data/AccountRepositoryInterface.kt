/*
 * Declares the contract that callers use to fetch account data. Four operations return a Flow of
 * wrapped results. The plan-list and estimate operations suspend and return a single result. Every
 * result is a Result holding either a NetworkResponse with the typed body or a NetworkError, so
 * failures come back as values.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.data

import com.selnonia.generic.myaccountcommonui.models.madmeapi.PartnerAccountResponse
import com.selnonia.generic.myaccountlibrary.networking.NetworkError
import com.selnonia.generic.myaccountlibrary.networking.NetworkResponse
import com.selnonia.generic.myaccountlibrary.networking.Result
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseAccountDetails
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseEstimateOrder
import com.selnonia.generic.myaccountlibrary.restpojos.ResponsePlanList
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseRenewalEnquiry
import com.selnonia.generic.myaccountlibrary.restpojos.ubi.UBIGlobalResponse
import com.selnonia.generic.myaccountlibrary.restrequest.CommonProductOrderEstimateRequest

import kotlinx.coroutines.flow.Flow

/**
 * AccountRepositoryImplementation is the implementation shown; callers depend on this type so the
 * data layer can be swapped.
 */
interface AccountRepositoryInterface {
    /**
     * The flag says whether cached account details may be served instead of fetching again.
     */
    suspend fun getAccountDetails(
        accountId: String,
        isAccountCacheValid: Boolean
    ): Flow<Result<NetworkResponse<ResponseAccountDetails>, NetworkError>>

    suspend fun getRenewalInquiry(
        category: String,
        banId: String,
        zipCode: String,
        isAccountRenewalInquiryCacheValid: Boolean
    ): Flow<Result<NetworkResponse<ResponseRenewalEnquiry>, NetworkError>>

    /**
     * Takes raw device identifiers rather than a request object; saveResults and isFromCache go to
     * the data source unchanged.
     */
    suspend fun getDataBalanceUsage(
        key: String,
        deviceMin: String,
        deviceEsn: String,
        saveResults: Boolean,
        isFromCache: Boolean
    ): Flow<Result<NetworkResponse<UBIGlobalResponse>, NetworkError>>

    /**
     * There is no cache flag here; the implementation always passes false to its data source.
     */
    suspend fun getPlanList(
        min: String,
        esn: String,
        partNumber: String
    ): Result<NetworkResponse<ResponsePlanList>, NetworkError>

    /**
     * Callers build the request themselves, for example with getRequestObjForEstimateOrderApiCall.
     */
    suspend fun getEstimateOrder(
        request: CommonProductOrderEstimateRequest,
        isAccountCacheValid: Boolean
    ): Result<NetworkResponse<ResponseEstimateOrder>, NetworkError>

    suspend fun getCallaTorOpaqueId(
        accountId: String,
        isOpaqueIdCacheValid: Boolean
    ): Flow<Result<NetworkResponse<PartnerAccountResponse>, NetworkError>>
}
