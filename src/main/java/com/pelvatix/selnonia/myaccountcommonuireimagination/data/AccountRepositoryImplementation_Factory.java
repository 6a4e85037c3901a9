/*
 * Assembles an AccountRepositoryImplementation for Dagger from six data-source providers, each
 * typed by an interface rather than a concrete class, so any binding of those interfaces can be
 * supplied. The factory keeps the six providers in final fields set once in the constructor. get()
 * resolves all of them and passes the results, in constructor order, through newInstance. Every
 * get() call builds a new repository, while whether the data sources themselves are shared depends
 * on how their providers are bound. The two create overloads differ only in whether the incoming
 * providers are javax.inject ones that must first be adapted.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.data;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AccountRepositoryImplementation_Factory implements Factory<AccountRepositoryImplementation> {
  private final Provider<AccountDetailsDataSourceInterface> accountDetailsDataSourceProvider;

  private final Provider<RenewalInquiryDataSourceInterface> renewalEnquiryDataSourceProvider;

  private final Provider<UBIDataSourceInterface> ubiDataSourceProvider;

  private final Provider<PlansDataSourceInterface> plansDataSourceProvider;

  private final Provider<AccountEstimateOrderInterface> estimateOrderDataSourceProvider;

  private final Provider<CallaTorOpaqueIdDataSourceInterface> callaTorOpaqueIdDataSourceProvider;

  public AccountRepositoryImplementation_Factory(
      Provider<AccountDetailsDataSourceInterface> accountDetailsDataSourceProvider,
      Provider<RenewalInquiryDataSourceInterface> renewalEnquiryDataSourceProvider,
      Provider<UBIDataSourceInterface> ubiDataSourceProvider,
      Provider<PlansDataSourceInterface> plansDataSourceProvider,
      Provider<AccountEstimateOrderInterface> estimateOrderDataSourceProvider,
      Provider<CallaTorOpaqueIdDataSourceInterface> callaTorOpaqueIdDataSourceProvider) {
    this.accountDetailsDataSourceProvider = accountDetailsDataSourceProvider;
    this.renewalEnquiryDataSourceProvider = renewalEnquiryDataSourceProvider;
    this.ubiDataSourceProvider = ubiDataSourceProvider;
    this.plansDataSourceProvider = plansDataSourceProvider;
    this.estimateOrderDataSourceProvider = estimateOrderDataSourceProvider;
    this.callaTorOpaqueIdDataSourceProvider = callaTorOpaqueIdDataSourceProvider;
  }

  @Override
  public AccountRepositoryImplementation get() {
    // Resolves the six providers left to right, starting with the account-details source and
    // ending with the CallaTorOpaqueId source. If any provider throws, the repository is not
    // constructed and the later providers are not queried.
    return newInstance(accountDetailsDataSourceProvider.get(), renewalEnquiryDataSourceProvider.get(), ubiDataSourceProvider.get(), plansDataSourceProvider.get(), estimateOrderDataSourceProvider.get(), callaTorOpaqueIdDataSourceProvider.get());
  }

  public static AccountRepositoryImplementation_Factory create(
      javax.inject.Provider<AccountDetailsDataSourceInterface> accountDetailsDataSourceProvider,
      javax.inject.Provider<RenewalInquiryDataSourceInterface> renewalEnquiryDataSourceProvider,
      javax.inject.Provider<UBIDataSourceInterface> ubiDataSourceProvider,
      javax.inject.Provider<PlansDataSourceInterface> plansDataSourceProvider,
      javax.inject.Provider<AccountEstimateOrderInterface> estimateOrderDataSourceProvider,
      javax.inject.Provider<CallaTorOpaqueIdDataSourceInterface> callaTorOpaqueIdDataSourceProvider) {
    // Wraps each of the six javax.inject providers with Providers.asDaggerProvider, one per
    // argument, so the factory stores only Dagger Provider instances.
    return new AccountRepositoryImplementation_Factory(Providers.asDaggerProvider(accountDetailsDataSourceProvider), Providers.asDaggerProvider(renewalEnquiryDataSourceProvider), Providers.asDaggerProvider(ubiDataSourceProvider), Providers.asDaggerProvider(plansDataSourceProvider), Providers.asDaggerProvider(estimateOrderDataSourceProvider), Providers.asDaggerProvider(callaTorOpaqueIdDataSourceProvider));
  }

  public static AccountRepositoryImplementation_Factory create(
      Provider<AccountDetailsDataSourceInterface> accountDetailsDataSourceProvider,
      Provider<RenewalInquiryDataSourceInterface> renewalEnquiryDataSourceProvider,
      Provider<UBIDataSourceInterface> ubiDataSourceProvider,
      Provider<PlansDataSourceInterface> plansDataSourceProvider,
      Provider<AccountEstimateOrderInterface> estimateOrderDataSourceProvider,
      Provider<CallaTorOpaqueIdDataSourceInterface> callaTorOpaqueIdDataSourceProvider) {
    // Passes the Dagger providers through unchanged.
    return new AccountRepositoryImplementation_Factory(accountDetailsDataSourceProvider, renewalEnquiryDataSourceProvider, ubiDataSourceProvider, plansDataSourceProvider, estimateOrderDataSourceProvider, callaTorOpaqueIdDataSourceProvider);
  }

  /**
   * Builds the repository straight from already-resolved data sources, letting callers skip the
   * providers. The arguments go to the constructor in the same order they are received.
   */
  public static AccountRepositoryImplementation newInstance(
      AccountDetailsDataSourceInterface accountDetailsDataSource,
      RenewalInquiryDataSourceInterface renewalEnquiryDataSource,
      UBIDataSourceInterface ubiDataSource, PlansDataSourceInterface plansDataSource,
      AccountEstimateOrderInterface estimateOrderDataSource,
      CallaTorOpaqueIdDataSourceInterface callaTorOpaqueIdDataSource) {
    return new AccountRepositoryImplementation(accountDetailsDataSource, renewalEnquiryDataSource, ubiDataSource, plansDataSource, estimateOrderDataSource, callaTorOpaqueIdDataSource);
  }
}
