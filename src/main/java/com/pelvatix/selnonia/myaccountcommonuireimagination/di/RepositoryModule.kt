/*
 * Tells Hilt which class to build whenever one of the data-layer interfaces below is injected
 * anywhere in the singleton component. Each @Binds method has no body: Dagger takes its parameter
 * type as the implementation and its return type as the interface. So each implementation must
 * itself be buildable by Dagger, through an @Inject constructor or another binding. An interface
 * may be bound only once in the component, and a second @Binds for the same return type fails the
 * build. Installing in SingletonComponent does not by itself make one shared instance; whether an
 * object is reused depends on the implementation's own scope.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.di

import com.pelvatix.selnonia.myaccountcommonuireimagination.data.AccountDetailsDataSourceImplementation
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.AccountDetailsDataSourceInterface
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.AccountEstimateOrderDataSourceImplementation
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.AccountEstimateOrderInterface
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.AccountRepositoryImplementation
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.AccountRepositoryInterface
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.CallaTorOpaqueIdDataSourceImplementation
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.CallaTorOpaqueIdDataSourceInterface
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.PlansDataSourceImplementation
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.PlansDataSourceInterface
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.RenewalInquiryDataSourceImplementation
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.RenewalInquiryDataSourceInterface
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.UBIDataSourceImplementation
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.UBIDataSourceInterface
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.payment.PaymentRepositoryImplementation
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.payment.PaymentRepositoryInterface
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.payment.PaymentMethodDataSourceImplementation
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.payment.PaymentMethodDataSourceInterface
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.payment.PaymentOrderTransactionDataSourceImplementation
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.payment.PaymentOrderTransactionDataInterface
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.payment.ValidateAirTimePINDataSourceImplementation
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.payment.ValidateAirTimeDataSourceInterface
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.payment.PaymentServiceOrderDataSourceImplementation
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.payment.PaymentServiceOrderDataSourceInterface
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.payment.PerformMultilineDeEnrollRequestDataSourceImplementation
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.payment.PerformMultilineDeEnrollRequestDataSourceInterface
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.payment.ManageAutoPayUpdateCCDataSourceImplementation
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.payment.ManageAutoPayUpdateCCDataSourceInterface
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.CommonUIGlobalValuesV2
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.CommonUIGlobalValuesV2Interface
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.GlobalLibraryValuesV2
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.GlobalLibraryValuesV2Interface
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.GlobalOauthValuesV2
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.GlobalOauthValuesV2Interface
import com.pelvatix.selnonia.myaccountcommonuireimagination.urban.CrashlyticsEventImplementation
import com.pelvatix.selnonia.myaccountcommonuireimagination.urban.CrashlyticsEventInterface
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The interfaces the reimagined screens ask for, bound to their implementations.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryModule {

    /**
     * DashboardViewModel takes AccountRepositoryInterface as accountsRepository, so its account
     * details, renewal, usage, estimate order and partner id calls reach
     * AccountRepositoryImplementation through this binding.
     */
    @Binds
    abstract fun bindAccountRepository(implementation: AccountRepositoryImplementation): AccountRepositoryInterface

    @Binds
    abstract fun bindAccountDetailsDataSource(implementation: AccountDetailsDataSourceImplementation): AccountDetailsDataSourceInterface

    @Binds
    abstract fun bindRenewalInquiryDataSource(implementation: RenewalInquiryDataSourceImplementation): RenewalInquiryDataSourceInterface

    @Binds
    abstract fun bindUBIDataSource(implementation: UBIDataSourceImplementation): UBIDataSourceInterface

    @Binds
    abstract fun bindPlansDataSource(implementation: PlansDataSourceImplementation): PlansDataSourceInterface

    /**
     * The return type is AccountEstimateOrderInterface, without DataSource in its name; a class
     * that injects the estimate-order data source must ask for that exact type, since only the
     * return type is bound.
     */
    @Binds
    abstract fun bindEstimateOrderDataSource(implementation: AccountEstimateOrderDataSourceImplementation): AccountEstimateOrderInterface

    @Binds
    abstract fun bindCallaTorOpaqueIdDataSource(implementation: CallaTorOpaqueIdDataSourceImplementation): CallaTorOpaqueIdDataSourceInterface

    /**
     * DashboardViewModel reads the change-plan promo texts (changePlanZelda and
     * changePlanNonZelda) through GlobalLibraryValuesV2Interface, so swapping this implementation
     * changes where those texts come from.
     */
    @Binds
    abstract fun bindGlobalLibraryValues(implementation: GlobalLibraryValuesV2): GlobalLibraryValuesV2Interface

    /**
     * Source of customerServicePhoneNumber in DashboardViewModel, which reads it on every access
     * rather than keeping a copy.
     */
    @Binds
    abstract fun bindCommonUIGlobalValues(implementation: CommonUIGlobalValuesV2): CommonUIGlobalValuesV2Interface

    /**
     * DashboardViewModel reads accountId from GlobalOauthValuesV2Interface before each account
     * details request and each estimate order; an empty id stops the account details request.
     */
    @Binds
    abstract fun bindGlobalOauthValues(implementation: GlobalOauthValuesV2): GlobalOauthValuesV2Interface

    @Binds
    abstract fun bindCrashlyticsEvent(implementation: CrashlyticsEventImplementation): CrashlyticsEventInterface

    /**
     * PaymentRepositoryInterface and the payment data sources that follow are bound in the same
     * component, so any of them can be injected into the others' constructors without another
     * module.
     */
    @Binds
    abstract fun bindPaymentRepository(implementation: PaymentRepositoryImplementation): PaymentRepositoryInterface

    @Binds
    abstract fun bindPaymentMethodDataSource(implementation: PaymentMethodDataSourceImplementation): PaymentMethodDataSourceInterface

    /**
     * As with the estimate-order binding, the interface name PaymentOrderTransactionDataInterface
     * does not follow its implementation's pattern, and injection sites must use it exactly.
     */
    @Binds
    abstract fun bindPaymentOrderTransactionDataSource(implementation: PaymentOrderTransactionDataSourceImplementation): PaymentOrderTransactionDataInterface

    /**
     * ValidateAirTimePINDataSourceImplementation is bound to ValidateAirTimeDataSourceInterface,
     * the name without PIN, which is the type callers inject.
     */
    @Binds
    abstract fun bindValidateAirTimeDataSource(implementation: ValidateAirTimePINDataSourceImplementation): ValidateAirTimeDataSourceInterface

    @Binds
    abstract fun bindPaymentServiceOrderDataSource(implementation: PaymentServiceOrderDataSourceImplementation): PaymentServiceOrderDataSourceInterface

    @Binds
    abstract fun bindMultilineDeEnrollDataSource(implementation: PerformMultilineDeEnrollRequestDataSourceImplementation): PerformMultilineDeEnrollRequestDataSourceInterface

    @Binds
    abstract fun bindManageAutoPayUpdateCCDataSource(implementation: ManageAutoPayUpdateCCDataSourceImplementation): ManageAutoPayUpdateCCDataSourceInterface
}
