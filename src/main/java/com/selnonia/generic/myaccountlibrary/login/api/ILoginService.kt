package com.selnonia.generic.myaccountlibrary.login.api

import com.selnonia.generic.myaccountlibrary.restpojos.ResponseAccRecoveryAccountStatus
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseBiometric
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.Biometric
import com.selnonia.generic.myaccountlibrary.utils.AccountRecoveryParser

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ILoginService {
    /**
     * get account recovery type by passing phone number or esn or iccid
     */
    @GET("/pep/accountRecovery/v2/accountStatus/{minOrEsnOrIccid}")
    @Headers("auth-type: ccu")
    @kotlin.Deprecated("This is no longer supported.")
    suspend fun getAccountRecoverByMinOrEsnOrIccid(@Path("minOrEsnOrIccid") minOrEsnOrIccid: String, @Query("action") action: String): Response<ResponseAccRecoveryAccountStatus>

    /**
     * get account recovery type by passing phone number or esn or iccid
     */
    @GET("/pep/accountRecovery/v2/accountStatus/{minOrEsnOrIccid}")
    @Headers("auth-type: ccu", "X-PROC-VER: true")
    suspend fun getAccountRecoverByMinOrEsnOrIccidV2(@Path("minOrEsnOrIccid") minOrEsnOrIccid: String, @Query("action") action: String) : Response<AccountRecoveryParser.AccountStatusRawResponse>

    /**
     * get account recovery type by passing account id
     */
    @GET("/pep/accountRecovery/v2/accountStatus/accountId/{accountId}")
    @Headers("auth-type: ccu")
    @kotlin.Deprecated("This is no longer supported.")
    suspend fun getAccountRecoveryByAccountId(@Path("accountId") accountId: String, @Query("action") action: String): Response<ResponseAccRecoveryAccountStatus>

    /**
     * get account recovery type by passing account id
     */
    @GET("/pep/accountRecovery/v2/accountStatus/accountId/{accountId}")
    @Headers("auth-type: ccu", "X-PROC-VER: true")
    suspend fun getAccountRecoveryByAccountIdV2(@Path("accountId") accountId: String, @Query("action") action: String) : Response<AccountRecoveryParser.AccountStatusRawResponse>

    /**
     * get account recovery type by passing email
     */
    @GET("/pep/accountRecovery/v2/accountStatus/email/{email}")
    @Headers("auth-type: ccu")
    @kotlin.Deprecated("This is no longer supported.")
    suspend fun getAccountRecoveryByEmail(@Path("email") email: String, @Query("action") action: String): Response<ResponseAccRecoveryAccountStatus>

    /**
     * get account recovery type by passing email
     */
    @GET("/pep/accountRecovery/v2/accountStatus/email/{email}")
    @Headers("auth-type: ccu", "X-PROC-VER: true")
    suspend fun getAccountRecoveryByEmailV2(@Path("email") email: String, @Query("action") action: String) : Response<AccountRecoveryParser.AccountStatusRawResponse>

    /**
     * Performed a Put Biometric Request
     */
    @PUT("/api/customer-mgmt/customer/{accountId}/preferences")
    @Headers("auth-type: rons")
    suspend fun performBiometricRequest(@Path("accountId") accountId: String, @Body request: Biometric): Response<ResponseBiometric>
}
