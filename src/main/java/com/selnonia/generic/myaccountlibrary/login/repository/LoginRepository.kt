/*
 * Wraps the login service's account-recovery and biometric calls in suspend functions that return
 * Result<T, NetworkError>. Every method follows one path: it switches to dispatcher.io through
 * withSafeContext, calls the matching ILoginService method, and hands that call's return to
 * processor.processResponse, whose output becomes the method's Result. The methods share no state
 * and can be called in any order. The only mutable member is dummyAccountDataHolder, which is
 * exposed through ILoginRepository.
 */
package com.selnonia.generic.myaccountlibrary.login.repository

import com.selnonia.generic.myaccountlibrary.SelnoniaLogger
import com.selnonia.generic.myaccountlibrary.login.api.ILoginService
import com.selnonia.generic.myaccountlibrary.login.models.BiometricStatusRequest
import com.selnonia.generic.myaccountlibrary.login.models.DummyAccountDataHolder
import com.selnonia.generic.myaccountlibrary.networking.DispatcherProvider
import com.selnonia.generic.myaccountlibrary.networking.NetworkError
import com.selnonia.generic.myaccountlibrary.networking.Processor
import com.selnonia.generic.myaccountlibrary.networking.Result
import com.selnonia.generic.myaccountlibrary.networking.withSafeContext
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseAccRecoveryAccountStatus
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseBiometric
import com.selnonia.generic.myaccountlibrary.utils.AccountRecoveryParser

import javax.inject.Inject
import javax.inject.Singleton

/**
 * As a singleton, one instance serves every injection point in its scope, so all of them share the
 * same dummyAccountDataHolder value.
 */
@Singleton
class LoginRepository @Inject constructor(
    private val selnoniaLogger: SelnoniaLogger,
    private val loginService: ILoginService,
    private val dispatcher: DispatcherProvider,
    private val processor: Processor
) : ILoginRepository {

    /**
     * Starts as null. Nothing in this class assigns or reads it, so its value depends entirely on
     * what callers do through ILoginRepository.
     */
    override var dummyAccountDataHolder: DummyAccountDataHolder? = null

    /**
     * Each recovery lookup, whether by MIN/ESN/ICCID, email or account id, sends the literal
     * "login" as its second service argument alongside the caller's key.
     */
    override suspend fun getAccountRecoverByMinOrEsnOrIccid(minOrEsnOrIccid: String): Result<ResponseAccRecoveryAccountStatus, NetworkError> =
        withSafeContext(dispatcher.io) {
            processor.processResponse(
                loginService.getAccountRecoverByMinOrEsnOrIccid(minOrEsnOrIccid, "login")
            )
        }

    /**
     * The V2 variants make the same calls but return
     * AccountRecoveryParser.AccountStatusRawResponse rather than ResponseAccRecoveryAccountStatus.
     */
    override suspend fun getAccountRecoverByMinOrEsnOrIccidV2(minOrEsnOrIccid: String): Result<AccountRecoveryParser.AccountStatusRawResponse, NetworkError> =
        withSafeContext(dispatcher.io) {
            processor.processResponse(
                loginService.getAccountRecoverByMinOrEsnOrIccidV2(minOrEsnOrIccid,
                    "login")
            )
        }

    override suspend fun getAccountRecoveryByEmail(email: String): Result<ResponseAccRecoveryAccountStatus, NetworkError> =
        withSafeContext(dispatcher.io) {
            processor.processResponse(
                loginService.getAccountRecoveryByEmail(email,"login")
            )
        }

    override suspend fun getAccountRecoveryByEmailV2(email: String): Result<AccountRecoveryParser.AccountStatusRawResponse, NetworkError> =
        withSafeContext(dispatcher.io) {
            processor.processResponse(
                loginService.getAccountRecoveryByEmailV2(email,"login")
            )
        }

    override suspend fun getAccountRecoveryByAccountId(accountId: String): Result<ResponseAccRecoveryAccountStatus, NetworkError> =
        withSafeContext(dispatcher.io) {
            processor.processResponse(
                loginService.getAccountRecoveryByAccountId(accountId,"login")
            )
        }

    override suspend fun getAccountRecoveryByAccountIdV2(accountId: String): Result<AccountRecoveryParser.AccountStatusRawResponse, NetworkError> =
        withSafeContext(dispatcher.io) {
            processor.processResponse(
                loginService.getAccountRecoveryByAccountIdV2(accountId,"login")
            )
        }

    override suspend fun performBiometricRequest(accountId: String, isTouchEnable : Boolean): Result<ResponseBiometric, NetworkError> =
        withSafeContext(dispatcher.io) {
            // toRequest() converts the request before the call. The accountId is sent twice, once
            // inside this request body and once as a separate argument.
            val biometric = BiometricStatusRequest(accountId, isTouchEnable).toRequest()
            processor.processResponse(
                loginService.performBiometricRequest(accountId, biometric)
            )
        }
}
