/*
 * Declares a Retrofit interface for customer account calls: email validation, password reset,
 * email and resource verification codes, a resource lookup and account creation. Each method is a
 * suspend function that returns Retrofit's Response wrapper, so HTTP error statuses come back as a
 * Response to inspect rather than as an exception, while network failures still throw. Every
 * method sends the static header auth-type: ccu, and most of them share ValidateEmailResponse as
 * their body type. The paths begin with a slash, so Retrofit resolves them against the host of the
 * base URL and drops any path the base URL has.
 */
package com.selnonia.generic.myaccountlibrary.accountmgt.api

import com.google.gson.JsonObject
import com.selnonia.generic.myaccountlibrary.accountmgt.models.EmailOtpValidationRequest
import com.selnonia.generic.myaccountlibrary.accountmgt.models.EmailVerificationRequest
import com.selnonia.generic.myaccountlibrary.accountmgt.models.PasswordResetRequest
import com.selnonia.generic.myaccountlibrary.accountmgt.models.ValidateEmailRequest
import com.selnonia.generic.myaccountlibrary.accountmgt.models.ValidateEmailResponse
import com.selnonia.generic.myaccountlibrary.restpojos.RequestCreateNewAccount
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseCreateAccount
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.TwoStepVerificationRequestCodeObj
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.VerificationCodeRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface IAccountMgtService {

    @POST("/api/customer-mgmt/email/validate")
    @Headers("auth-type: ccu")
    suspend fun validateEmail(@Body request: ValidateEmailRequest): Response<ValidateEmailResponse>

    @POST("/api/customer-mgmt/password/reset")
    @Headers("auth-type: ccu")
    suspend fun requestPasswordReset(@Body request: PasswordResetRequest): Response<ValidateEmailResponse>

    @POST("/api/customer-mgmt/account/verification-code/generate")
    @Headers("auth-type: ccu")
    suspend fun requestEmailOTP(@Body request: EmailVerificationRequest): Response<ValidateEmailResponse>

    @POST("/api/customer-mgmt/account/verification-code/validate")
    @Headers("auth-type: ccu")
    suspend fun validateEmailOTP(@Body request: EmailOtpValidationRequest): Response<ValidateEmailResponse>

    /**
     * The projection=basic-info query is fixed in the path, and Retrofit appends
     * resourceIdentifier and resourceCategory after it; the body comes back as a raw Gson
     * JsonObject with no typed model.
     */
    @GET("/pep/resource-mgmt/resource?projection=basic-info")
    @Headers("auth-type: ccu")
    suspend fun getResourceManagement(@Query("resourceIdentifier") resourceId: String, @Query("resourceCategory") resourceCategory: String): Response<JsonObject>

    /**
     * The flow argument is sent as the X-Flowname header, whereas validateOTP and createNewAccount
     * send their flow argument as X-Verified.
     */
    @POST("/pep/resource-mgmt/v1/resource/verification-code")
    @Headers("auth-type: ccu")
    suspend fun requestOTP(@Body request: TwoStepVerificationRequestCodeObj, @Header("X-Flowname") flow: String): Response<ValidateEmailResponse>

    @POST("/pep/api/resource-mgmt/resource/verification-code/validate")
    @Headers("auth-type: ccu")
    suspend fun validateOTP(@Body request: VerificationCodeRequest, @Header("X-Verified") flow: String): Response<ValidateEmailResponse>

    /**
     * newEmail is placed into the path segment, and because encoded is left at its default,
     * Retrofit percent-encodes it.
     */
    @POST("/pep/createNewAccount/{newEmail}")
    @Headers("auth-type: ccu")
    suspend fun createNewAccount(@Path("newEmail") newEmail: String, @Body request: RequestCreateNewAccount, @Header("X-Verified") flow: String): Response<ResponseCreateAccount>

}
