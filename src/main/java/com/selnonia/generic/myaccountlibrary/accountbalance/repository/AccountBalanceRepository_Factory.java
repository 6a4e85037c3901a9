/*
 * Dagger factory for AccountBalanceRepository. get() pulls a service, a dispatcher provider and a
 * processor from the stored providers and passes them in that order to the repository constructor
 * through newInstance. The two create overloads differ only in provider type: javax providers are
 * wrapped with Providers.asDaggerProvider first. Nothing is cached here, so each get() builds a
 * new repository.
 */
package com.selnonia.generic.myaccountlibrary.accountbalance.repository;

import com.selnonia.generic.myaccountlibrary.accountbalance.api.IAccountBalanceService;
import com.selnonia.generic.myaccountlibrary.networking.DispatcherProvider;
import com.selnonia.generic.myaccountlibrary.networking.Processor;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AccountBalanceRepository_Factory implements Factory<AccountBalanceRepository> {
  /**
   * Held as a provider so the service is resolved at each get(), not when the factory is built.
   */
  private final Provider<IAccountBalanceService> accountBalanceServiceProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  private final Provider<Processor> processorProvider;

  public AccountBalanceRepository_Factory(
      Provider<IAccountBalanceService> accountBalanceServiceProvider,
      Provider<DispatcherProvider> dispatcherProvider, Provider<Processor> processorProvider) {
    this.accountBalanceServiceProvider = accountBalanceServiceProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.processorProvider = processorProvider;
  }

  @Override
  public AccountBalanceRepository get() {
    // The three providers are called in argument order; if any of them throws, no repository is
    // created.
    return newInstance(accountBalanceServiceProvider.get(), dispatcherProvider.get(), processorProvider.get());
  }

  public static AccountBalanceRepository_Factory create(
      javax.inject.Provider<IAccountBalanceService> accountBalanceServiceProvider,
      javax.inject.Provider<DispatcherProvider> dispatcherProvider,
      javax.inject.Provider<Processor> processorProvider) {
    return new AccountBalanceRepository_Factory(Providers.asDaggerProvider(accountBalanceServiceProvider), Providers.asDaggerProvider(dispatcherProvider), Providers.asDaggerProvider(processorProvider));
  }

  public static AccountBalanceRepository_Factory create(
      Provider<IAccountBalanceService> accountBalanceServiceProvider,
      Provider<DispatcherProvider> dispatcherProvider, Provider<Processor> processorProvider) {
    return new AccountBalanceRepository_Factory(accountBalanceServiceProvider, dispatcherProvider, processorProvider);
  }

  /**
   * Static entry point that builds the repository from ready values and skips the providers
   * entirely.
   */
  public static AccountBalanceRepository newInstance(IAccountBalanceService accountBalanceService,
      DispatcherProvider dispatcherProvider, Processor processor) {
    return new AccountBalanceRepository(accountBalanceService, dispatcherProvider, processor);
  }
}
