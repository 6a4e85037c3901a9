/*
 * Wraps each account-management call of IAccountMgtService so that callers receive a Result
 * instead of the service's raw reply. Every method follows the same path. Inside withSafeContext
 * on dispatcher.io, it builds the service's request form from its arguments and makes exactly one
 * acctService call. It then hands that call's return value to processor.processResponse, whose
 * output is the method's Result. The class keeps no state between calls and enforces no order. A
 * sequence such as requesting an OTP before validating it is left to the caller.
 */
package com.selnonia.generic.myaccountlibrary.accountmgt.repository

import com.google.gson.JsonObject
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger
import com.selnonia.generic.myaccountlibrary.accountmgt.api.IAccountMgtService
import com.selnonia.generic.myaccountlibrary.accountmgt.models.CreateAccountRequest
import com.selnonia.generic.myaccountlibrary.accountmgt.models.PasswordResetRequest
import com.selnonia.generic.myaccountlibrary.accountmgt.models.RequestEmailVerificationCodeRequest
import com.selnonia.generic.myaccountlibrary.accountmgt.models.RequestVerificationCodeRequest
import com.selnonia.generic.myaccountlibrary.accountmgt.models.toValidateEmailRequest
import com.selnonia.generic.myaccountlibrary.accountmgt.models.ValidateEmailResponse
import com.selnonia.generic.myaccountlibrary.networking.DispatcherProvider
import com.selnonia.generic.myaccountlibrary.networking.NetworkError
import com.selnonia.generic.myaccountlibrary.networking.Processor
import com.selnonia.generic.myaccountlibrary.networking.Result
import com.selnonia.generic.myaccountlibrary.networking.withSafeContext
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseCreateAccount

import javax.inject.Inject

class AccountMgtRepository @Inject constructor(
    private val selnoniaLogger: SelnoniaLogger,
    private val acctService: IAccountMgtService,
    private val dispatcher: DispatcherProvider,
    private val processor: Processor
) : IAccountMgtRepository {

    /**
     * Sends newEmail as its own argument, a body built by newAccount.toRequest with
     * realEmailNullPassword, and newAccount.flow. Called through the interface without the flag,
     * realEmailNullPassword is false.
     */
    override suspend fun createNewAccount(
        newEmail: String,
        newAccount: CreateAccountRequest,
        realEmailNullPassword: Boolean,
    ): Result<ResponseCreateAccount, NetworkError> = withSafeContext(dispatcher.io) {
        processor.processResponse(
            acctService.createNewAccount(
                newEmail,
                newAccount.toRequest(realEmailNullPassword),
                newAccount.flow,
            ),
        )
    }

    /**
     * Wraps emailOrMin unchanged in a PasswordResetRequest; nothing here checks which form the
     * string takes.
     */
    override suspend fun requestPasswordReset(emailOrMin: String): Result<ValidateEmailResponse, NetworkError> =
        withSafeContext(dispatcher.io) {
            processor.processResponse(acctService.requestPasswordReset(PasswordResetRequest(emailOrMin)))
        }

    /**
     * Converts the string with the toValidateEmailRequest extension; no format check runs before
     * the request is sent.
     */
    override suspend fun validateEmail(email: String): Result<ValidateEmailResponse, NetworkError> =
        withSafeContext(dispatcher.io) {
            processor.processResponse(
                acctService.validateEmail(email.toValidateEmailRequest()),
            )
        }

    /**
     * Builds the body with validateOtpRequest(), while requestOTP uses createRequest() on the same
     * request type; both also pass otpRequest.flow.
     */
    override suspend fun validateOTP(otpRequest: RequestVerificationCodeRequest): Result<ValidateEmailResponse, NetworkError> =
        withSafeContext(dispatcher.io) {
            processor.processResponse(
                acctService.validateOTP(
                    otpRequest.validateOtpRequest(),
                    otpRequest.flow,
                ),
            )
        }

    override suspend fun requestOTP(otpRequest: RequestVerificationCodeRequest): Result<ValidateEmailResponse, NetworkError> =
        withSafeContext(dispatcher.io) {
            processor.processResponse(
                acctService.requestOTP(
                    otpRequest.createRequest(),
                    otpRequest.flow,
                ),
            )
        }

    /**
     * Unlike requestOTP and validateOTP, the email variants pass no flow value, only the built
     * request.
     */
    override suspend fun requestEmailOTP(otpRequest: RequestEmailVerificationCodeRequest): Result<ValidateEmailResponse, NetworkError> =
        withSafeContext(dispatcher.io) {
            processor.processResponse(
                acctService.requestEmailOTP(
                    otpRequest.createRequest(),
                ),
            )
        }

    override suspend fun validateEmailOTP(otpRequest: RequestEmailVerificationCodeRequest): Result<ValidateEmailResponse, NetworkError> =
        withSafeContext(dispatcher.io) {
            processor.processResponse(
                acctService.validateEmailOTP(
                    otpRequest.validateOtpRequest(),
                ),
            )
        }

    /**
     * Passes esnormin and productCategory unchanged and yields the reply as an untyped JsonObject.
     * Callers using named arguments through IAccountMgtRepository must write resourceId, the
     * interface's name for the first parameter.
     */
    override suspend fun getResourceManagement(
        esnormin: String,
        productCategory: String
    ): Result<JsonObject, NetworkError> = withSafeContext(
        dispatcher.io
    ) {
        processor.processResponse(
            acctService.getResourceManagement(esnormin, productCategory),
        )
    }

}
