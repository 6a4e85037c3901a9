/*
 * Serves login-time account recovery lookups and the biometric preference update through
 * INSALoginService, as a singleton bound to ILoginRepository. Each working call switches to the IO
 * dispatcher inside withSafeContext and passes the raw service response to
 * Processor.processResponse, which yields a Result of data or NetworkError. The recovery lookups
 * come in pairs: the variants typed with ResponseAccRecoveryAccountStatus throw
 * UnsupportedOperationException, while the V2 variants return
 * AccountRecoveryParser.AccountStatusRawResponse. dummyAccountDataHolder is mutable state that
 * every user of this singleton shares.
 */
package com.selnonia.generic.myaccountlibrary.login.repository

import com.selnonia.generic.myaccountlibrary.SelnoniaLogger
import com.selnonia.generic.myaccountlibrary.login.api.INSALoginService
import com.selnonia.generic.myaccountlibrary.login.models.DummyAccountDataHolder
import com.selnonia.generic.myaccountlibrary.networking.DispatcherProvider
import com.selnonia.generic.myaccountlibrary.networking.NetworkError
import com.selnonia.generic.myaccountlibrary.networking.Processor
import com.selnonia.generic.myaccountlibrary.networking.Result
import com.selnonia.generic.myaccountlibrary.networking.withSafeContext
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseAccRecoveryAccountStatus
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseBiometric
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.NSAPreference
import com.selnonia.generic.myaccountlibrary.utils.AccountRecoveryParser

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NSALoginRepository @Inject constructor(
    private val selnoniaLogger: SelnoniaLogger,
    private val loginService : INSALoginService,
    private val dispatcher: DispatcherProvider,
    private val processor: Processor
): ILoginRepository {
    /**
     * Starts null and is never read or written in this class; whatever a caller assigns stays
     * visible to every other holder of the singleton.
     */
    override var dummyAccountDataHolder: DummyAccountDataHolder? = null

    /**
     * Throws directly, outside withSafeContext, so a caller gets an exception instead of a failed
     * Result.
     */
    override suspend fun getAccountRecoverByMinOrEsnOrIccid(minOrEsnOrIccid: String): Result<ResponseAccRecoveryAccountStatus, NetworkError> {
        throw UnsupportedOperationException()
    }

    override suspend fun getAccountRecoverByMinOrEsnOrIccidV2(minOrEsnOrIccid: String): Result<AccountRecoveryParser.AccountStatusRawResponse, NetworkError> {
        return withSafeContext(dispatcher.io) {
            // Sends the fixed string "login" with the identifier; the email and account-id lookups
            // send the same value.
            val response = loginService.getAccountRecoverByMinOrEsnOrIccidV2(minOrEsnOrIccid,"login")
            processor.processResponse(response)
        }
    }

    override suspend fun getAccountRecoveryByEmail(email: String): Result<ResponseAccRecoveryAccountStatus, NetworkError> {
        // Same as the identifier lookup: throws instead of returning a Result.
        throw UnsupportedOperationException()
    }

    override suspend fun getAccountRecoveryByEmailV2(email: String): Result<AccountRecoveryParser.AccountStatusRawResponse, NetworkError> {
        return withSafeContext(dispatcher.io) {
            val response = loginService.getAccountRecoveryByEmailV2(email,"login")
            processor.processResponse(response)
        }
    }

    override suspend fun getAccountRecoveryByAccountId(accountId: String): Result<ResponseAccRecoveryAccountStatus, NetworkError> {
        // Throws like the other non-V2 lookups.
        throw UnsupportedOperationException()
    }

    override suspend fun getAccountRecoveryByAccountIdV2(accountId: String): Result<AccountRecoveryParser.AccountStatusRawResponse, NetworkError> {
        return withSafeContext(dispatcher.io) {
            val response = loginService.getAccountRecoveryByAccountIdV2(accountId,"login")
            processor.processResponse(response)
        }
    }

    override suspend fun performBiometricRequest(
        accountId: String,
        isTouchEnable: Boolean
    ): Result<ResponseBiometric, NetworkError> {
        return withSafeContext(dispatcher.io) {
            // A new NSAPreference is built per call, and only its biometrics flag is set here; its
            // other fields keep whatever its constructor gives them.
            val nsaPreference = NSAPreference()
            nsaPreference.biometrics= isTouchEnable
            val response = loginService.performBiometricRequest(accountId,nsaPreference)
            processor.processResponse(response)
        }
    }


}
