/*
 * Constructs ZeldaRewardsRepository objects by reading an AccountService, a DispatcherProvider and
 * a Processor from three providers and passing them to the repository constructor. Unlike the
 * NetworkingModule factories, it calls a constructor directly, so there is no module and no null
 * check on the result. Each get builds a new repository and re-reads all three providers.
 */
package com.selnonia.generic.myaccountlibrary.networking;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class ZeldaRewardsRepository_Factory implements Factory<ZeldaRewardsRepository> {
  private final Provider<AccountService> accountServiceProvider;

  /**
   * Holds a Provider of DispatcherProvider; the field name refers to this Dagger provider, not to
   * a DispatcherProvider itself.
   */
  private final Provider<DispatcherProvider> dispatcherProvider;

  private final Provider<Processor> processorProvider;

  public ZeldaRewardsRepository_Factory(Provider<AccountService> accountServiceProvider,
      Provider<DispatcherProvider> dispatcherProvider, Provider<Processor> processorProvider) {
    this.accountServiceProvider = accountServiceProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.processorProvider = processorProvider;
  }

  @Override
  public ZeldaRewardsRepository get() {
    return newInstance(accountServiceProvider.get(), dispatcherProvider.get(), processorProvider.get());
  }

  /**
   * Accepts javax.inject providers and wraps each with Providers.asDaggerProvider.
   */
  public static ZeldaRewardsRepository_Factory create(
      javax.inject.Provider<AccountService> accountServiceProvider,
      javax.inject.Provider<DispatcherProvider> dispatcherProvider,
      javax.inject.Provider<Processor> processorProvider) {
    return new ZeldaRewardsRepository_Factory(Providers.asDaggerProvider(accountServiceProvider), Providers.asDaggerProvider(dispatcherProvider), Providers.asDaggerProvider(processorProvider));
  }

  public static ZeldaRewardsRepository_Factory create(Provider<AccountService> accountServiceProvider,
      Provider<DispatcherProvider> dispatcherProvider, Provider<Processor> processorProvider) {
    return new ZeldaRewardsRepository_Factory(accountServiceProvider, dispatcherProvider, processorProvider);
  }

  /**
   * Static entry point that builds the repository from dependencies already in hand, bypassing the
   * providers.
   */
  public static ZeldaRewardsRepository newInstance(AccountService accountService,
      DispatcherProvider dispatcherProvider, Processor processor) {
    return new ZeldaRewardsRepository(accountService, dispatcherProvider, processor);
  }
}
