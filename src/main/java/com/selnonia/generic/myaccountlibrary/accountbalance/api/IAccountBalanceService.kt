/*
 * Declares Retrofit endpoints for profile, balance, plan continuity, top-up and payment-method
 * calls. Every path starts with a slash, so Retrofit resolves it from the host root and drops any
 * path in the base URL. Each method returns Response<T>, so non-2xx replies come back as values
 * whose status the caller must check, while network failures still throw. Each method sends a
 * fixed auth-type header: ccu on all four reads and on two of the nine posts, and ro on the rest.
 */
package com.selnonia.generic.myaccountlibrary.accountbalance.api

import com.selnonia.generic.myaccountlibrary.accountbalance.api.addPaypalPaymentMethod.AddPaypalPaymentMethodRequest
import com.selnonia.generic.myaccountlibrary.accountbalance.api.addPaypalPaymentMethod.AddPaypalPaymentMethodResponse
import com.selnonia.generic.myaccountlibrary.accountbalance.api.addfundusingcc.AddFundUsingCCRequest
import com.selnonia.generic.myaccountlibrary.accountbalance.api.addfundusingcc.AddFundUsingCCResponse
import com.selnonia.generic.myaccountlibrary.accountbalance.api.addfundusingpartnumber.AddFundUsingPartNumberRequest
import com.selnonia.generic.myaccountlibrary.accountbalance.api.addfundusingpartnumber.AddFundUsingPartNumberResponse
import com.selnonia.generic.myaccountlibrary.accountbalance.api.addfundusingpaypal.AddFundUsingPaypalRequest
import com.selnonia.generic.myaccountlibrary.accountbalance.api.addfundusingpaypal.AddFundUsingPaypalResponse
import com.selnonia.generic.myaccountlibrary.accountbalance.api.addfundusingpin.AddFundUsingPinRequest
import com.selnonia.generic.myaccountlibrary.accountbalance.api.addfundusingpin.AddFundUsingPinResponse
import com.selnonia.generic.myaccountlibrary.accountbalance.api.addtoreserve.AddToReserveRequest
import com.selnonia.generic.myaccountlibrary.accountbalance.api.addtoreserve.AddToReserveResponse
import com.selnonia.generic.myaccountlibrary.accountbalance.api.adjustbalance.AdjustBalanceRequest
import com.selnonia.generic.myaccountlibrary.accountbalance.api.adjustbalance.AdjustBalanceResponse
import com.selnonia.generic.myaccountlibrary.accountbalance.api.balancehistory.BalanceHistoryResponse
import com.selnonia.generic.myaccountlibrary.accountbalance.api.continuityoptions.ContinuityOptionsResponse
import com.selnonia.generic.myaccountlibrary.accountbalance.api.customerprofile.CustomerProfileResponse
import com.selnonia.generic.myaccountlibrary.accountbalance.api.pinidentification.PinIdentificationRequest
import com.selnonia.generic.myaccountlibrary.accountbalance.api.pinidentification.PinIdentificationResponse
import com.selnonia.generic.myaccountlibrary.accountbalance.api.validatePaymentMethod.ValidatePaymentMethodRequest
import com.selnonia.generic.myaccountlibrary.accountbalance.api.validatePaymentMethod.ValidatePaymentMethodResponse
import com.selnonia.generic.myaccountlibrary.accountbalance.api.viewbalance.ViewBalanceResponse

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface IAccountBalanceService {
    /**
     * Only id is required; view and source default to FULL and APP, and a caller that passes its
     * own values replaces them in the query.
     */
    @Headers("auth-type: ccu")
    @GET("/pep/api/customer-mgmt/v1/customer/{id}/profile?")
    suspend fun getCustomerProfile(
        @Path("id") id: String,
        @Query("view") key: String = "FULL",
        @Query("source") source: String = "APP",
    ): Response<CustomerProfileResponse>

    /**
     * The fixed pairs written in the path come first, and Retrofit appends the two parameters
     * after them; for example, id 123 and name x yield
     * ...&usage=monetary&logicalResourceId=123&name=x.
     */
    @Headers("auth-type: ccu")
    @GET("/api/prepay-balance-mgmt/bucket?logicalResourceType=ACCOUNT&usage=monetary")
    suspend fun viewBalance(
        @Query("logicalResourceId") logicalResourceId: String,
        @Query("name") name: String,
    ): Response<ViewBalanceResponse>

    /**
     * Retrofit leaves out a query parameter whose value is null, so with both dates at their null
     * defaults the request has no date bounds; either bound can also be sent alone.
     */
    @Headers("auth-type: ccu")
    @GET("/api/prepay-balance-mgmt/balanceActionHistory?logicalResourceType=ACCOUNT&usageType=monetary")
    suspend fun balanceHistory(
        @Query("logicalResourceId") logicalResourceId: String,
        @Query("startDate") startDate: String? = null,
        @Query("endDate") endDate: String? = null,
    ): Response<BalanceHistoryResponse>

    /**
     * Seven filters are fixed in the path; callers supply only the serial number and identifier,
     * and both are non-null, so both are always sent.
     */
    @Headers("auth-type: ccu")
    @GET("/api/service-mgmt/continuity-options?category=PLAN&productCategory=LINE&language=ENG&context=PLAN_CHANGE&source=APP")
    suspend fun continuityOptions(
        @Query("productSerialNumber") productSerialNumber: String,
        @Query("identifier") identifier: String
    ): Response<ContinuityOptionsResponse>

    /**
     * Shares the top-up endpoint with the PayPal, PIN and part-number methods; the body type is
     * the only difference among the four requests.
     */
    @Headers("auth-type: ro")
    @POST("/api/prepay-balance-mgmt/topupBalance")
    suspend fun addFundUsingCC(@Body request: AddFundUsingCCRequest):
            Response<AddFundUsingCCResponse>

    /**
     * Same endpoint and ro header as the card top-up, but with a PayPal body.
     */
    @Headers("auth-type: ro")
    @POST("/api/prepay-balance-mgmt/topupBalance")
    suspend fun addFundUsingPaypal(@Body request: AddFundUsingPaypalRequest):
            Response<AddFundUsingPaypalResponse>

    @Headers("auth-type: ro")
    @POST("/api/prepay-balance-mgmt/topupBalance")
    suspend fun addFundUsingPin(@Body request: AddFundUsingPinRequest):
            Response<AddFundUsingPinResponse>

    /**
     * One of only two posts sent with the ccu header; it targets the order service rather than the
     * balance service.
     */
    @Headers("auth-type: ccu")
    @POST("/api/order-mgmt/serviceorder")
    suspend fun addToReserve(@Body request: AddToReserveRequest):
            Response<AddToReserveResponse>

    /**
     * Separate adjustBalance path under the same balance service as the top-ups.
     */
    @Headers("auth-type: ro")
    @POST("/api/prepay-balance-mgmt/adjustBalance")
    suspend fun adjustBalance(@Body request: AdjustBalanceRequest):
            Response<AdjustBalanceResponse>

    /**
     * Fourth caller of the top-up endpoint, here with a part-number body.
     */
    @Headers("auth-type: ro")
    @POST("/api/prepay-balance-mgmt/topupBalance")
    suspend fun addFundUsingPartNumber(
        @Body request: AddFundUsingPartNumberRequest
    ): Response<AddFundUsingPartNumberResponse>

    /**
     * The other ccu post; callers must use the method name exactly as spelled here.
     */
    @Headers("auth-type: ccu")
    @POST("/api/service-qualification-mgmt/service-qualification/service-compatibility")
    suspend fun pinIndentification(
        @Body request: PinIdentificationRequest
    ): Response<PinIdentificationResponse>

    /**
     * Registers a PayPal payment method, which is a different call from funding by PayPal; funding
     * goes to the top-up endpoint.
     */
    @Headers("auth-type: ro")
    @POST("/api/payment-method-mgmt/payment-method")
    suspend fun addPayPalPaymentMethod(
        @Body request: AddPaypalPaymentMethodRequest
    ): Response<AddPaypalPaymentMethodResponse>

    /**
     * Posts to the validate path beside the add-method path; its reply is wrapped in Response like
     * every other call here.
     */
    @Headers("auth-type: ro")
    @POST("/api/payment-method-mgmt/validate")
    suspend fun validatePaymentMethod(
        @Body request: ValidatePaymentMethodRequest
    ): Response<ValidatePaymentMethodResponse>
}
