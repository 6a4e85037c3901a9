/*
 * Implements the account repository by building request objects and handing them to six injected
 * data sources. Methods that return a Flow pass the data source's flow straight through.
 * getPlanList and getEstimateOrder suspend until the first emitted result and return only that
 * one. Each request built here gets a null retry policy; account details uses priority 0, and the
 * others use 50. getDataBalanceUsage builds nothing and forwards its arguments unchanged.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.data

import com.selnonia.generic.myaccountcommonui.models.madmeapi.PartnerAccountResponse
import com.selnonia.generic.myaccountlibrary.madmeapi.OpaqueIdDetailsRequest
import com.selnonia.generic.myaccountlibrary.networking.NetworkError
import com.selnonia.generic.myaccountlibrary.networking.NetworkResponse
import com.selnonia.generic.myaccountlibrary.networking.Result
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseAccountDetails
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseEstimateOrder
import com.selnonia.generic.myaccountlibrary.restpojos.ResponsePlanList
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseRenewalEnquiry
import com.selnonia.generic.myaccountlibrary.restpojos.ubi.UBIGlobalResponse
import com.selnonia.generic.myaccountlibrary.restrequest.AccountDetailsRequest
import com.selnonia.generic.myaccountlibrary.restrequest.CommonProductOrderEstimateRequest
import com.selnonia.generic.myaccountlibrary.restrequest.PlanListRequest
import com.selnonia.generic.myaccountlibrary.restrequest.RenewalInquiryRequest

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/**
 * Every collaborator arrives through constructor injection as an interface, so tests can pass
 * fakes for any data source.
 */
class AccountRepositoryImplementation @Inject constructor(
    private val accountDetailsDataSource: AccountDetailsDataSourceInterface,
    private val renewalEnquiryDataSource: RenewalInquiryDataSourceInterface,
    private val ubiDataSource: UBIDataSourceInterface,
    private val plansDataSource: PlansDataSourceInterface,
    private val estimateOrderDataSource: AccountEstimateOrderInterface,
    private val callaTorOpaqueIdDataSource: CallaTorOpaqueIdDataSourceInterface
): AccountRepositoryInterface {

    /**
     * Priority 0 sets account details apart from the other requests here, which all use 50.
     */
    override suspend fun getAccountDetails(
        accountId: String,
        isAccountCacheValid: Boolean
    ): Flow<Result<NetworkResponse<ResponseAccountDetails>, NetworkError>> {

        val request = AccountDetailsRequest(accountId)
        request.priority = 0
        request.retryPolicy = null
        // The cache flag is passed on as is; for the account-details producer, false clears the
        // whole request cache before fetching.
        return accountDetailsDataSource.performRequest(request, isAccountCacheValid)
    }

    override suspend fun getRenewalInquiry(
        category: String,
        banId: String,
        zipCode: String,
        isAccountRenewalInquiryCacheValid: Boolean
    ): Flow<Result<NetworkResponse<ResponseRenewalEnquiry>, NetworkError>> {
        // The fourth constructor argument is fixed at false for every renewal inquiry made through
        // this method.
        val renewalInquiryRequest = RenewalInquiryRequest(category, banId, zipCode, false)
        renewalInquiryRequest.priority = 50
        renewalInquiryRequest.setRetryPolicy(null)
        return renewalEnquiryDataSource.performRequest(renewalInquiryRequest, isAccountRenewalInquiryCacheValid)
    }

    override suspend fun getDataBalanceUsage(
        key: String,
        deviceMin: String,
        deviceEsn: String,
        saveResults: Boolean,
        isFromCache: Boolean
    ): Flow<Result<NetworkResponse<UBIGlobalResponse>, NetworkError>> {
        // No request object, priority or retry policy is set here; the data source gets the raw
        // identifiers and both flags.
        return ubiDataSource.performRequest(key, deviceMin, deviceEsn, saveResults, isFromCache)
    }

    override suspend fun getPlanList(
        min: String,
        esn: String,
        partNumber: String
    ): Result<NetworkResponse<ResponsePlanList>, NetworkError> {
        val request = PlanListRequest(min, esn, partNumber)
        request.priority = 50
        request.setRetryPolicy(null)
        // The second argument is fixed at false, unlike getEstimateOrder, which forwards its cache
        // flag. first() throws NoSuchElementException if the flow completes without emitting.
        return plansDataSource.performRequest(request, false).first()
    }
    override suspend fun getEstimateOrder(
        request: CommonProductOrderEstimateRequest,
        isAccountCacheValid: Boolean
        ): Result<NetworkResponse<ResponseEstimateOrder>, NetworkError> {

        // These setters change the caller's own request object, so any priority or retry policy it
        // carried is overwritten.
        request.priority = 50
        request.setRetryPolicy(null)
        return estimateOrderDataSource
            .performRequest(request, isAccountCacheValid)
            .first()
    }
    override suspend fun getCallaTorOpaqueId(
        accountId: String,
        isOpaqueIdCacheValid: Boolean
    ): Flow<Result<NetworkResponse<PartnerAccountResponse>, NetworkError>> {
        val request = OpaqueIdDetailsRequest(accountId)
        request.priority = 50
        request.retryPolicy = null
        // Returns the flow without collecting it, so the request starts only when a caller
        // collects.
        return callaTorOpaqueIdDataSource.performRequest(request, isOpaqueIdCacheValid)
    }
}
