/*
 * Dagger factory that creates an OTPVerificationViewModel from a logger and an account-management
 * repository. Each get resolves both providers and passes the results to newInstance, which calls
 * the constructor, so every call returns a new view model. The create overloads accept either
 * javax.inject or Dagger providers.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login;

import com.selnonia.generic.myaccountlibrary.SelnoniaLogger;
import com.selnonia.generic.myaccountlibrary.accountmgt.repository.IAccountMgtRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class OTPVerificationViewModel_Factory implements Factory<OTPVerificationViewModel> {
  private final Provider<SelnoniaLogger> selnoniaLoggerProvider;

  private final Provider<IAccountMgtRepository> acctRepositoryProvider;

  public OTPVerificationViewModel_Factory(Provider<SelnoniaLogger> selnoniaLoggerProvider,
      Provider<IAccountMgtRepository> acctRepositoryProvider) {
    this.selnoniaLoggerProvider = selnoniaLoggerProvider;
    this.acctRepositoryProvider = acctRepositoryProvider;
  }

  @Override
  public OTPVerificationViewModel get() {
    // The logger is resolved before the repository, matching the constructor's parameter order.
    return newInstance(selnoniaLoggerProvider.get(), acctRepositoryProvider.get());
  }

  /**
   * Each javax.inject provider is wrapped with Providers.asDaggerProvider, while the other
   * overload stores Dagger providers as given.
   */
  public static OTPVerificationViewModel_Factory create(
      javax.inject.Provider<SelnoniaLogger> selnoniaLoggerProvider,
      javax.inject.Provider<IAccountMgtRepository> acctRepositoryProvider) {
    return new OTPVerificationViewModel_Factory(Providers.asDaggerProvider(selnoniaLoggerProvider), Providers.asDaggerProvider(acctRepositoryProvider));
  }

  public static OTPVerificationViewModel_Factory create(
      Provider<SelnoniaLogger> selnoniaLoggerProvider,
      Provider<IAccountMgtRepository> acctRepositoryProvider) {
    return new OTPVerificationViewModel_Factory(selnoniaLoggerProvider, acctRepositoryProvider);
  }

  /**
   * Builds the view model directly from supplied values without touching any provider.
   */
  public static OTPVerificationViewModel newInstance(SelnoniaLogger selnoniaLogger,
      IAccountMgtRepository acctRepository) {
    return new OTPVerificationViewModel(selnoniaLogger, acctRepository);
  }
}
