/*
 * Implements IAccountMgtRepository on top of INSAAccountMgtService. Each method makes its service
 * call on dispatcher.io through withSafeContext and hands the raw response to
 * processor.processResponse, which produces the returned Result. The methods keep no state between
 * calls, so they can be called in any order.
 */
package com.selnonia.generic.myaccountlibrary.accountmgt.repository

import com.google.gson.JsonObject
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger
import com.selnonia.generic.myaccountlibrary.accountmgt.api.INSAAccountMgtService
import com.selnonia.generic.myaccountlibrary.accountmgt.models.CreateAccountRequest
import com.selnonia.generic.myaccountlibrary.accountmgt.models.PasswordResetRequest
import com.selnonia.generic.myaccountlibrary.accountmgt.models.RequestEmailVerificationCodeRequest
import com.selnonia.generic.myaccountlibrary.accountmgt.models.RequestVerificationCodeRequest
import com.selnonia.generic.myaccountlibrary.accountmgt.models.ValidateEmailResponse
import com.selnonia.generic.myaccountlibrary.accountmgt.models.toNSAValidateEmailRequest
import com.selnonia.generic.myaccountlibrary.networking.DispatcherProvider
import com.selnonia.generic.myaccountlibrary.networking.NetworkError
import com.selnonia.generic.myaccountlibrary.networking.Processor
import com.selnonia.generic.myaccountlibrary.networking.Result
import com.selnonia.generic.myaccountlibrary.networking.withSafeContext
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseCreateAccount

import javax.inject.Inject

/**
 * Account management over the NSA services. The code calls send the NSA OTP body built by each
 * request's createNSARequest(); the same body serves sending and validating.
 */
class NSAAccountMgtRepository @Inject constructor(
    private val selnoniaLogger: SelnoniaLogger,
    private val acctService: INSAAccountMgtService,
    private val dispatcher: DispatcherProvider,
    private val processor: Processor
) : IAccountMgtRepository {

    /**
     * newEmail is passed beside the body, not inside it. The body comes from
     * toRequest(realEmailNullPassword), and newAccount.flow is passed as a further argument.
     */
    override suspend fun createNewAccount(
        newEmail: String,
        newAccount: CreateAccountRequest,
        realEmailNullPassword: Boolean,
    ): Result<ResponseCreateAccount, NetworkError> = withSafeContext(dispatcher.io) {
        processor.processResponse(
            acctService.createNewAccount(newEmail, newAccount.toRequest(realEmailNullPassword), newAccount.flow)
        )
    }

    /**
     * The single identifier may be an email address or a phone number. Its answer uses the same
     * ValidateEmailResponse type as the code calls.
     */
    override suspend fun requestPasswordReset(emailOrMin: String): Result<ValidateEmailResponse, NetworkError> =
        withSafeContext(dispatcher.io) {
            processor.processResponse(acctService.requestPasswordReset(PasswordResetRequest(emailOrMin)))
        }

    override suspend fun validateEmail(email: String): Result<ValidateEmailResponse, NetworkError> =
        withSafeContext(dispatcher.io) {
            // The body is built with toNSAValidateEmailRequest(), not toValidateEmailRequest(), so
            // changes to the latter do not affect this call.
            processor.processResponse(acctService.validateEmail(email.toNSAValidateEmailRequest()))
        }

    override suspend fun validateOTP(otpRequest: RequestVerificationCodeRequest): Result<ValidateEmailResponse, NetworkError> =
        withSafeContext(dispatcher.io) {
            // Phone-code validation passes otpRequest.flow as well. The email-code calls below
            // take only the body.
            processor.processResponse(acctService.validateOTP(otpRequest.createNSARequest(), otpRequest.flow))
        }

    override suspend fun requestOTP(otpRequest: RequestVerificationCodeRequest): Result<ValidateEmailResponse, NetworkError> =
        withSafeContext(dispatcher.io) {
            // Requesting and validating send the same createNSARequest() body, so a code can be
            // requested and then checked with one request object.
            processor.processResponse(acctService.requestOTP(otpRequest.createNSARequest(), otpRequest.flow))
        }

    override suspend fun requestEmailOTP(otpRequest: RequestEmailVerificationCodeRequest): Result<ValidateEmailResponse, NetworkError> =
        withSafeContext(dispatcher.io) {
            processor.processResponse(acctService.requestEmailOTP(otpRequest.createNSARequest()))
        }

    override suspend fun validateEmailOTP(otpRequest: RequestEmailVerificationCodeRequest): Result<ValidateEmailResponse, NetworkError> =
        withSafeContext(dispatcher.io) {
            processor.processResponse(acctService.validateEmailOTP(otpRequest.createNSARequest()))
        }

    override suspend fun getResourceManagement(
        resourceId: String,
        productCategory: String
    ): Result<JsonObject, NetworkError> = withSafeContext(dispatcher.io) {
        // Returns the untyped JsonObject. Callers have to read the fields they need themselves.
        processor.processResponse(acctService.getResourceManagement(resourceId, productCategory))
    }
}
