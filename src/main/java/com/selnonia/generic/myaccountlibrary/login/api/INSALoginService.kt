package com.selnonia.generic.myaccountlibrary.login.api

import com.selnonia.generic.myaccountlibrary.restpojos.ResponseAccRecoveryAccountStatus
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseBiometric
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.NSAPreference
import com.selnonia.generic.myaccountlibrary.utils.AccountRecoveryParser

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The recovery lookups below share one path and differ only in their query key. The key id carries
 * an account id, or a phone number, ESN or ICCID, and the key email carries an address, so the key
 * decides how the server reads the value. The calls under this path also send X-Client-Context:
 * true. The biometric call is a POST with the account id as a query parameter and an NSAPreference
 * body, where ILoginService uses a PUT with the id in the path and a Biometric body. The
 * deprecated methods target the pep paths without X-Client-Context.
 */
interface INSALoginService {
    /**
     * This API fetches the account recovery type by passing account id.
     */
    @Headers("auth-type: ccu", "X-PROC-VER: true", "X-Client-Context: true")
    @GET("/nsa/soe/auth/app/account-recovery/status")
    suspend fun getAccountRecoveryByAccountIdV2(@Query("id") accountId: String, @Query("action") action: String) : Response<AccountRecoveryParser.AccountStatusRawResponse>

    /**
     * This API fetches the account recovery type by passing email.
     */
    @Headers("auth-type: ccu", "X-PROC-VER: true", "X-Client-Context: true")
    @GET("/nsa/soe/auth/app/account-recovery/status")
    suspend fun getAccountRecoveryByEmailV2(@Query("email") email: String, @Query("action") action: String) : Response<AccountRecoveryParser.AccountStatusRawResponse>

    /**
     * Performed a Post Biometric Request
     */
    @Headers("auth-type: rons", "X-Client-Context: true")
    @POST("/nsa/soe/account/app/preferences/security")
    suspend fun performBiometricRequest(@Query("accountId") accountId: String, @Body request: NSAPreference): Response<ResponseBiometric>

    //----------------------------------------------------------------------------------------------------------------------------
    //Deprecated calls, no longer supported under NSA
    /**
     * get account recovery type by passing phone number or esn or iccid
     */
    @GET("/pep/accountRecovery/v2/accountStatus/{minOrEsnOrIccid}")
    @Headers("auth-type: ccu")
    @kotlin.Deprecated("Do not use. This is no longer supported under NSA.")
    suspend fun getAccountRecoverByMinOrEsnOrIccid(@Path("minOrEsnOrIccid") minOrEsnOrIccid: String, @Query("action") action: String): Response<ResponseAccRecoveryAccountStatus>

    /**
     * get account recovery type by passing phone number or esn or iccid
     */
    @GET("/nsa/soe/auth/app/account-recovery/status")
    @Headers("auth-type: ccu", "X-PROC-VER: true", "X-Client-Context: true")
    suspend fun getAccountRecoverByMinOrEsnOrIccidV2(@Query("id") minOrEsnOrIccid: String, @Query("action") action: String) : Response<AccountRecoveryParser.AccountStatusRawResponse>

    /**
     * get account recovery type by passing account id
     */
    @GET("/pep/accountRecovery/v2/accountStatus/accountId/{accountId}")
    @Headers("auth-type: ccu")
    @kotlin.Deprecated("Do not use. This is no longer supported under NSA.")
    suspend fun getAccountRecoveryByAccountId(@Path("accountId") accountId: String, @Query("action") action: String): Response<ResponseAccRecoveryAccountStatus>

    /**
     * get account recovery type by passing email
     */
    @GET("/pep/accountRecovery/v2/accountStatus/email/{email}")
    @Headers("auth-type: ccu")
    @kotlin.Deprecated("Do mot use. This is no longer supported under NSA.")
    suspend fun getAccountRecoveryByEmail(@Path("email") email: String, @Query("action") action: String): Response<ResponseAccRecoveryAccountStatus>
}
