/*
 * Declares a Retrofit interface with the same method names as IAccountMgtService, aimed at
 * /nsa/soe/account/app endpoints and using NSA request models. The active methods send two static
 * headers, auth-type: ccu and X-Client-Context: true. requestEmailOTP and requestOTP post the same
 * NSAOtpRequest to the same otp/send path and differ only by the X-Flowname header.
 * validateEmailOTP and validateOTP pair up the same way on otp/validate with X-Verified. The two
 * deprecated methods keep the /pep paths and send only the auth-type header.
 */
package com.selnonia.generic.myaccountlibrary.accountmgt.api

import com.google.gson.JsonObject
import com.selnonia.generic.myaccountlibrary.accountmgt.models.NSAValidateEmailRequest
import com.selnonia.generic.myaccountlibrary.accountmgt.models.PasswordResetRequest
import com.selnonia.generic.myaccountlibrary.accountmgt.models.ValidateEmailResponse
import com.selnonia.generic.myaccountlibrary.restpojos.RequestCreateNewAccount
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseCreateAccount
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.NSAOtpRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface INSAAccountMgtService {

    @Headers("auth-type: ccu", "X-Client-Context: true")
    @POST("/nsa/soe/account/app/email/validate")
    suspend fun validateEmail(@Body request: NSAValidateEmailRequest): Response<ValidateEmailResponse>

    @Headers("auth-type: ccu", "X-Client-Context: true")
    @POST("/nsa/soe/account/app/password/reset")
    suspend fun requestPasswordReset(@Body request: PasswordResetRequest): Response<ValidateEmailResponse>

    @Headers("auth-type: ccu", "X-Client-Context: true")
    @POST("/nsa/soe/account/app/otp/send")
    suspend fun requestEmailOTP(@Body request: NSAOtpRequest): Response<ValidateEmailResponse>

    @Headers("auth-type: ccu", "X-Client-Context: true")
    @POST("/nsa/soe/account/app/otp/validate")
    suspend fun validateEmailOTP(@Body request: NSAOtpRequest): Response<ValidateEmailResponse>

    /**
     * Same endpoint and body as requestEmailOTP; the only addition is the X-Flowname header taken
     * from flow.
     */
    @Headers("auth-type: ccu", "X-Client-Context: true")
    @POST("/nsa/soe/account/app/otp/send")
    suspend fun requestOTP(@Body request: NSAOtpRequest, @Header("X-Flowname") flow: String): Response<ValidateEmailResponse>

    @Headers("auth-type: ccu", "X-Client-Context: true")
    @POST("/nsa/soe/account/app/otp/validate")
    suspend fun validateOTP(@Body request: NSAOtpRequest, @Header("X-Verified") flow: String): Response<ValidateEmailResponse>


    /**
     * Deprecated at the default warning level, so calls still compile and, if made, go to the /pep
     * resource path without X-Client-Context.
     */
    @Deprecated("Do not use. This method is not getting called because encryptedESN information is coming from the new getAccountRecovery API under NSA")
    @GET("/pep/resource-mgmt/resource?projection=basic-info")
    @Headers("auth-type: ccu")
    suspend fun getResourceManagement(@Query("resourceIdentifier") resourceId: String, @Query("resourceCategory") resourceCategory: String): Response<JsonObject>


    @Deprecated("Do not use. createAccount is performed over WebView under NSA")
    @POST("/pep/createNewAccount/{newEmail}")
    @Headers("auth-type: ccu")
    suspend fun createNewAccount(@Path("newEmail") newEmail: String, @Body request: RequestCreateNewAccount, @Header("X-Verified") flow: String): Response<ResponseCreateAccount>


}
