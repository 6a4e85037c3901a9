/*
 * States the suspend API for payment operations, each returning a Result of a NetworkResponse or a
 * NetworkError. In PaymentRepositoryImplementation with ResponseListener, Failure means the
 * RoboSpice request failed. Success carries the raw text and either a parsed body or a parse
 * exception.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.data.payment

import com.selnonia.generic.myaccountlibrary.networking.NetworkError
import com.selnonia.generic.myaccountlibrary.networking.NetworkResponse
import com.selnonia.generic.myaccountlibrary.networking.Result
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseEmpty
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseProductOrderV2
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseReupPaymentChange
import com.selnonia.generic.myaccountlibrary.restpojos.ResponseServiceOrder
import com.selnonia.generic.myaccountlibrary.restpojos.commonpojos.ResponsePaymentsMethodsList
import com.selnonia.generic.myaccountlibrary.restrequest.CommonProductOrderRequestV2
import com.selnonia.generic.myaccountlibrary.restrequest.CommonRequestServiceQualification
import com.selnonia.generic.myaccountlibrary.restrequest.CommonServiceOrderRequestV2
import com.selnonia.generic.myaccountlibrary.restrequest.DeEnrollPlanRequest
import com.selnonia.generic.myaccountlibrary.restsyncrequest.RetrievePaymentMethodRequestV2

/**
 * Each call sends one request and returns its first answer.
 */
interface PaymentRepositoryInterface {
    suspend fun getPaymentMethodList(request: RetrievePaymentMethodRequestV2): Result<NetworkResponse<ResponsePaymentsMethodsList>, NetworkError>

    /**
     * Takes the same request type as processManageAutoPayUpdateCreditCard but reads the answer as
     * ResponseProductOrderV2 instead of ResponseReupPaymentChange.
     */
    suspend fun processTransactionPurchaseOrder(request: CommonProductOrderRequestV2): Result<NetworkResponse<ResponseProductOrderV2>, NetworkError>

    /**
     * ResponseEmpty is also the result type of deEnrollPlanRequest; the two take different request
     * types but share this response class.
     */
    suspend fun validateAirTimePIN(request: CommonRequestServiceQualification): Result<NetworkResponse<ResponseEmpty>, NetworkError>

    suspend fun processServiceOrder(request: CommonServiceOrderRequestV2): Result<NetworkResponse<ResponseServiceOrder>, NetworkError>

    suspend fun deEnrollPlanRequest(request: DeEnrollPlanRequest): Result<NetworkResponse<ResponseEmpty>, NetworkError>

    suspend fun processManageAutoPayUpdateCreditCard(request: CommonProductOrderRequestV2): Result<NetworkResponse<ResponseReupPaymentChange>, NetworkError>
}
