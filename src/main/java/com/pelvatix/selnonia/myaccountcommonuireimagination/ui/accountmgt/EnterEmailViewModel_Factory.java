/*
 * Creates EnterEmailViewModel objects for Dagger from a SelnoniaLogger, an ILoginRepository and an
 * IAccountMgtRepository. The factory stores one provider per dependency. get() resolves all three
 * in constructor order and forwards them to newInstance, which calls the view model constructor.
 * No result or dependency is cached here, so each get() yields a new view model built from freshly
 * resolved values.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.accountmgt;

import com.selnonia.generic.myaccountlibrary.SelnoniaLogger;
import com.selnonia.generic.myaccountlibrary.accountmgt.repository.IAccountMgtRepository;
import com.selnonia.generic.myaccountlibrary.login.repository.ILoginRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class EnterEmailViewModel_Factory implements Factory<EnterEmailViewModel> {
  /**
   * The logger provider is named tfLoggerProvider but is typed to SelnoniaLogger. The matching
   * constructor parameter uses the same name.
   */
  private final Provider<SelnoniaLogger> tfLoggerProvider;

  private final Provider<ILoginRepository> loginRepositoryProvider;

  private final Provider<IAccountMgtRepository> accountMgtRepositoryProvider;

  public EnterEmailViewModel_Factory(Provider<SelnoniaLogger> tfLoggerProvider,
      Provider<ILoginRepository> loginRepositoryProvider,
      Provider<IAccountMgtRepository> accountMgtRepositoryProvider) {
    this.tfLoggerProvider = tfLoggerProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.accountMgtRepositoryProvider = accountMgtRepositoryProvider;
  }

  @Override
  public EnterEmailViewModel get() {
    // The three providers are called in the order logger, login repository, account repository,
    // which matches the constructor's parameter order. Each call asks every provider again.
    return newInstance(tfLoggerProvider.get(), loginRepositoryProvider.get(), accountMgtRepositoryProvider.get());
  }

  public static EnterEmailViewModel_Factory create(
      javax.inject.Provider<SelnoniaLogger> tfLoggerProvider,
      javax.inject.Provider<ILoginRepository> loginRepositoryProvider,
      javax.inject.Provider<IAccountMgtRepository> accountMgtRepositoryProvider) {
    // Each javax.inject provider is wrapped with Providers.asDaggerProvider before the constructor
    // call, so both create overloads produce equivalent factories.
    return new EnterEmailViewModel_Factory(Providers.asDaggerProvider(tfLoggerProvider), Providers.asDaggerProvider(loginRepositoryProvider), Providers.asDaggerProvider(accountMgtRepositoryProvider));
  }

  public static EnterEmailViewModel_Factory create(Provider<SelnoniaLogger> tfLoggerProvider,
      Provider<ILoginRepository> loginRepositoryProvider,
      Provider<IAccountMgtRepository> accountMgtRepositoryProvider) {
    return new EnterEmailViewModel_Factory(tfLoggerProvider, loginRepositoryProvider, accountMgtRepositoryProvider);
  }

  /**
   * This method constructs the view model from explicit arguments without consulting providers.
   * Null arguments are passed through unchecked to the EnterEmailViewModel constructor.
   */
  public static EnterEmailViewModel newInstance(SelnoniaLogger tfLogger,
      ILoginRepository loginRepository, IAccountMgtRepository accountMgtRepository) {
    return new EnterEmailViewModel(tfLogger, loginRepository, accountMgtRepository);
  }
}
