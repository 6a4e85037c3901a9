/*
 * Assembles PaymentRepositoryImplementation from six data-source dependencies, each held as a
 * provider of an interface type rather than a concrete class. The factory stores the six providers
 * when it is created, through either create overload or the constructor. On each get(), it
 * resolves every provider once and passes the results, in a fixed positional order, to
 * newInstance, which calls the repository constructor. Nothing is cached between calls. Which
 * implementation stands behind each interface is decided by whatever providers are supplied here.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.data.payment;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PaymentRepositoryImplementation_Factory implements Factory<PaymentRepositoryImplementation> {
  // These six fields are typed by interfaces. Swapping the implementation behind any one of them
  // changes only the provider passed in, not this factory.
  private final Provider<PaymentMethodDataSourceInterface> paymentMethodDataSourceProvider;

  private final Provider<PaymentOrderTransactionDataInterface> paymentOrderTransactionDataSourceProvider;

  private final Provider<ValidateAirTimeDataSourceInterface> validateAirTimeDataSourceInterfaceProvider;

  private final Provider<PaymentServiceOrderDataSourceInterface> paymentServiceOrderDataSourceInterfaceProvider;

  private final Provider<PerformMultilineDeEnrollRequestDataSourceInterface> performMultilineDeEnrollRequestDataSourceInterfaceProvider;

  private final Provider<ManageAutoPayUpdateCCDataSourceInterface> manageAutoPayUpdateCCDataSourceInterfaceProvider;

  // Parameter order here matches the order of the create overloads and of newInstance. Reordering
  // one without the others would mismatch the fields or fail to compile.
  public PaymentRepositoryImplementation_Factory(
      Provider<PaymentMethodDataSourceInterface> paymentMethodDataSourceProvider,
      Provider<PaymentOrderTransactionDataInterface> paymentOrderTransactionDataSourceProvider,
      Provider<ValidateAirTimeDataSourceInterface> validateAirTimeDataSourceInterfaceProvider,
      Provider<PaymentServiceOrderDataSourceInterface> paymentServiceOrderDataSourceInterfaceProvider,
      Provider<PerformMultilineDeEnrollRequestDataSourceInterface> performMultilineDeEnrollRequestDataSourceInterfaceProvider,
      Provider<ManageAutoPayUpdateCCDataSourceInterface> manageAutoPayUpdateCCDataSourceInterfaceProvider) {
    this.paymentMethodDataSourceProvider = paymentMethodDataSourceProvider;
    this.paymentOrderTransactionDataSourceProvider = paymentOrderTransactionDataSourceProvider;
    this.validateAirTimeDataSourceInterfaceProvider = validateAirTimeDataSourceInterfaceProvider;
    this.paymentServiceOrderDataSourceInterfaceProvider = paymentServiceOrderDataSourceInterfaceProvider;
    this.performMultilineDeEnrollRequestDataSourceInterfaceProvider = performMultilineDeEnrollRequestDataSourceInterfaceProvider;
    this.manageAutoPayUpdateCCDataSourceInterfaceProvider = manageAutoPayUpdateCCDataSourceInterfaceProvider;
  }

  @Override
  public PaymentRepositoryImplementation get() {
    // The six providers are resolved left to right in a single expression, and each is queried on
    // every call. If, for example, the third provider throws, the first two have already been
    // resolved, the last three are never asked, and no repository is returned.
    return newInstance(paymentMethodDataSourceProvider.get(), paymentOrderTransactionDataSourceProvider.get(), validateAirTimeDataSourceInterfaceProvider.get(), paymentServiceOrderDataSourceInterfaceProvider.get(), performMultilineDeEnrollRequestDataSourceInterfaceProvider.get(), manageAutoPayUpdateCCDataSourceInterfaceProvider.get());
  }

  // Each of the six javax.inject.Provider arguments gets its own Providers.asDaggerProvider
  // wrapper before the constructor stores them.
  public static PaymentRepositoryImplementation_Factory create(
      javax.inject.Provider<PaymentMethodDataSourceInterface> paymentMethodDataSourceProvider,
      javax.inject.Provider<PaymentOrderTransactionDataInterface> paymentOrderTransactionDataSourceProvider,
      javax.inject.Provider<ValidateAirTimeDataSourceInterface> validateAirTimeDataSourceInterfaceProvider,
      javax.inject.Provider<PaymentServiceOrderDataSourceInterface> paymentServiceOrderDataSourceInterfaceProvider,
      javax.inject.Provider<PerformMultilineDeEnrollRequestDataSourceInterface> performMultilineDeEnrollRequestDataSourceInterfaceProvider,
      javax.inject.Provider<ManageAutoPayUpdateCCDataSourceInterface> manageAutoPayUpdateCCDataSourceInterfaceProvider) {
    return new PaymentRepositoryImplementation_Factory(Providers.asDaggerProvider(paymentMethodDataSourceProvider), Providers.asDaggerProvider(paymentOrderTransactionDataSourceProvider), Providers.asDaggerProvider(validateAirTimeDataSourceInterfaceProvider), Providers.asDaggerProvider(paymentServiceOrderDataSourceInterfaceProvider), Providers.asDaggerProvider(performMultilineDeEnrollRequestDataSourceInterfaceProvider), Providers.asDaggerProvider(manageAutoPayUpdateCCDataSourceInterfaceProvider));
  }

  // With dagger.internal.Provider arguments, all six are handed to the constructor as they are, in
  // the same order.
  public static PaymentRepositoryImplementation_Factory create(
      Provider<PaymentMethodDataSourceInterface> paymentMethodDataSourceProvider,
      Provider<PaymentOrderTransactionDataInterface> paymentOrderTransactionDataSourceProvider,
      Provider<ValidateAirTimeDataSourceInterface> validateAirTimeDataSourceInterfaceProvider,
      Provider<PaymentServiceOrderDataSourceInterface> paymentServiceOrderDataSourceInterfaceProvider,
      Provider<PerformMultilineDeEnrollRequestDataSourceInterface> performMultilineDeEnrollRequestDataSourceInterfaceProvider,
      Provider<ManageAutoPayUpdateCCDataSourceInterface> manageAutoPayUpdateCCDataSourceInterfaceProvider) {
    return new PaymentRepositoryImplementation_Factory(paymentMethodDataSourceProvider, paymentOrderTransactionDataSourceProvider, validateAirTimeDataSourceInterfaceProvider, paymentServiceOrderDataSourceInterfaceProvider, performMultilineDeEnrollRequestDataSourceInterfaceProvider, manageAutoPayUpdateCCDataSourceInterfaceProvider);
  }

  // Builds the repository directly from six ready values, bypassing the providers. The arguments
  // are positional and follow the repository constructor's parameter order.
  public static PaymentRepositoryImplementation newInstance(
      PaymentMethodDataSourceInterface paymentMethodDataSource,
      PaymentOrderTransactionDataInterface paymentOrderTransactionDataSource,
      ValidateAirTimeDataSourceInterface validateAirTimeDataSource,
      PaymentServiceOrderDataSourceInterface paymentServiceOrderDataSource,
      PerformMultilineDeEnrollRequestDataSourceInterface performMultilineDeEnrollRequestDataSource,
      ManageAutoPayUpdateCCDataSourceInterface manageAutoPayUpdateCCDataSource) {
    return new PaymentRepositoryImplementation(paymentMethodDataSource, paymentOrderTransactionDataSource, validateAirTimeDataSource, paymentServiceOrderDataSource, performMultilineDeEnrollRequestDataSource, manageAutoPayUpdateCCDataSource);
  }
}
