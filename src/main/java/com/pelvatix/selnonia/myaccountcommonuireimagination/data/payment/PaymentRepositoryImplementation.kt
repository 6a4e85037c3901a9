/*
 * Offers suspend calls over six data-source flows. Each method changes the caller's request in
 * place and hands it to the matching data source. It then suspends in first() until one Result
 * arrives, after which first() cancels collection. For the data sources built on
 * paymentRequestFlow, that cancellation ends their callbackFlow.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.data.payment

import com.selnonia.generic.myaccountlibrary.restrequest.CommonProductOrderRequestV2
import com.selnonia.generic.myaccountlibrary.restrequest.CommonRequestServiceQualification
import com.selnonia.generic.myaccountlibrary.restrequest.CommonServiceOrderRequestV2
import com.selnonia.generic.myaccountlibrary.restrequest.DeEnrollPlanRequest
import com.selnonia.generic.myaccountlibrary.restsyncrequest.RetrievePaymentMethodRequestV2
import javax.inject.Inject
import kotlinx.coroutines.flow.first

/**
 * Hands each request to its data source; reads and orders are sent with priority 50 and no
 * retry, so a failed payment is never sent twice.
 */
class PaymentRepositoryImplementation @Inject constructor(
    private val paymentMethodDataSource: PaymentMethodDataSourceInterface,
    private val paymentOrderTransactionDataSource: PaymentOrderTransactionDataInterface,
    private val validateAirTimeDataSource: ValidateAirTimeDataSourceInterface,
    private val paymentServiceOrderDataSource: PaymentServiceOrderDataSourceInterface,
    private val performMultilineDeEnrollRequestDataSource: PerformMultilineDeEnrollRequestDataSourceInterface,
    private val manageAutoPayUpdateCCDataSource: ManageAutoPayUpdateCCDataSourceInterface
) : PaymentRepositoryInterface {

    override suspend fun getPaymentMethodList(request: RetrievePaymentMethodRequestV2) =
        paymentMethodDataSource.performRequest(request.apply { priority = 50; retryPolicy = null }).first()

    override suspend fun processTransactionPurchaseOrder(request: CommonProductOrderRequestV2) =
        paymentOrderTransactionDataSource.performRequest(request.apply { priority = 50; retryPolicy = null }).first()

    override suspend fun validateAirTimePIN(request: CommonRequestServiceQualification) =
        validateAirTimeDataSource.performRequest(request.apply { priority = 50; retryPolicy = null }).first()

    override suspend fun processServiceOrder(request: CommonServiceOrderRequestV2) =
        paymentServiceOrderDataSource.performRequest(request.apply { priority = 50; retryPolicy = null }).first()

    override suspend fun deEnrollPlanRequest(request: DeEnrollPlanRequest) =
        performMultilineDeEnrollRequestDataSource.performRequest(request.apply { priority = 50; retryPolicy = null }).first()

    override suspend fun processManageAutoPayUpdateCreditCard(request: CommonProductOrderRequestV2) =
        manageAutoPayUpdateCCDataSource.performRequest(request.apply { priority = 50; retryPolicy = null }).first()
}
