/*
 * Declares the account-management operations as suspend functions, each answering with a Result of
 * either a success type or a NetworkError. AccountMgtRepository implements them through the remote
 * service. validateEmailAsync lets Java code, which cannot call suspend functions directly,
 * receive validateEmail's outcome as a CompletableFuture. That future is started in GlobalScope,
 * so the request is not bound to any caller's lifecycle.
 */
package com.selnonia.generic.myaccountlibrary.accountmgt.repository

import com.google.gson.JsonObject
import com.selnonia.generic.myaccountlibrary.accountmgt.models.CreateAccountRequest
import com.selnonia.generic.myaccountlibrary.accountmgt.models.RequestEmailVerificationCodeRequest
import com.selnonia.generic.myaccountlibrary.accountmgt.models.RequestVerificationCodeRequest
import com.selnonia.generic.myaccountlibrary.accountmgt.models.ValidateEmailResponse
import com.selnonia.generic.myaccountlibrary.networking.NetworkError
import com.selnonia.generic.myaccountlibrary.networking.Result
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseCreateAccount
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.future.future

interface IAccountMgtRepository {
    /**
     * The default of false for realEmailNullPassword lives here, and Kotlin forbids overrides from
     * restating it, so it applies to every implementation.
     */
    suspend fun createNewAccount(
        newEmail: String,
        newAccount: CreateAccountRequest,
        realEmailNullPassword: Boolean = false,
    ): Result<ResponseCreateAccount, NetworkError>

    suspend fun validateEmail(email: String): Result<ValidateEmailResponse, NetworkError>

    /** Sends the password reset link of the account with this email address or phone number. */
    suspend fun requestPasswordReset(emailOrMin: String): Result<ValidateEmailResponse, NetworkError>

    suspend fun validateOTP(otpRequest: RequestVerificationCodeRequest): Result<ValidateEmailResponse, NetworkError>

    suspend fun requestEmailOTP(otpRequest: RequestEmailVerificationCodeRequest): Result<ValidateEmailResponse, NetworkError>

    suspend fun validateEmailOTP(otpRequest: RequestEmailVerificationCodeRequest): Result<ValidateEmailResponse, NetworkError>

    suspend fun requestOTP(otpRequest: RequestVerificationCodeRequest): Result<ValidateEmailResponse, NetworkError>

    /**
     * Returns the reply as a raw JsonObject rather than a model type; named-argument callers write
     * resourceId even though the implementation calls it esnormin.
     */
    suspend fun getResourceManagement(
        resourceId: String,
        productCategory: String
    ): Result<JsonObject, NetworkError>

}

/**
 * validateEmail for Java callers: a future that completes with the result of the request.
 */
@OptIn(DelicateCoroutinesApi::class)
fun IAccountMgtRepository.validateEmailAsync(email: String): CompletableFuture<Result<ValidateEmailResponse, NetworkError>> =
    GlobalScope.future { validateEmail(email) }
