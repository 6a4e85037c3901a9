/*
 * Dagger factory that creates an AccountMgtRepository from four dependencies: a logger, a service,
 * a dispatcher provider and a processor. get() asks each provider once per call, in constructor
 * order, and hands the results to newInstance, so every call gives a new repository after a fresh
 * lookup. The javax create overload wraps each provider with Providers.asDaggerProvider, and both
 * overloads then reach the same constructor.
 */
package com.selnonia.generic.myaccountlibrary.accountmgt.repository;

import com.selnonia.generic.myaccountlibrary.SelnoniaLogger;
import com.selnonia.generic.myaccountlibrary.accountmgt.api.IAccountMgtService;
import com.selnonia.generic.myaccountlibrary.networking.DispatcherProvider;
import com.selnonia.generic.myaccountlibrary.networking.Processor;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AccountMgtRepository_Factory implements Factory<AccountMgtRepository> {
  /**
   * This provider is read on every get(), so whether repositories share one logger depends on the
   * scope of the logger binding.
   */
  private final Provider<SelnoniaLogger> selnoniaLoggerProvider;

  private final Provider<IAccountMgtService> acctServiceProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  private final Provider<Processor> processorProvider;

  public AccountMgtRepository_Factory(Provider<SelnoniaLogger> selnoniaLoggerProvider,
      Provider<IAccountMgtService> acctServiceProvider,
      Provider<DispatcherProvider> dispatcherProvider, Provider<Processor> processorProvider) {
    this.selnoniaLoggerProvider = selnoniaLoggerProvider;
    this.acctServiceProvider = acctServiceProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.processorProvider = processorProvider;
  }

  @Override
  public AccountMgtRepository get() {
    // Arguments are fetched left to right; an exception from any provider means nothing is built.
    return newInstance(selnoniaLoggerProvider.get(), acctServiceProvider.get(), dispatcherProvider.get(), processorProvider.get());
  }

  public static AccountMgtRepository_Factory create(
      javax.inject.Provider<SelnoniaLogger> selnoniaLoggerProvider,
      javax.inject.Provider<IAccountMgtService> acctServiceProvider,
      javax.inject.Provider<DispatcherProvider> dispatcherProvider,
      javax.inject.Provider<Processor> processorProvider) {
    // Each wrapped provider keeps the javax provider's behaviour and only changes its type.
    return new AccountMgtRepository_Factory(Providers.asDaggerProvider(selnoniaLoggerProvider), Providers.asDaggerProvider(acctServiceProvider), Providers.asDaggerProvider(dispatcherProvider), Providers.asDaggerProvider(processorProvider));
  }

  public static AccountMgtRepository_Factory create(
      Provider<SelnoniaLogger> selnoniaLoggerProvider,
      Provider<IAccountMgtService> acctServiceProvider,
      Provider<DispatcherProvider> dispatcherProvider, Provider<Processor> processorProvider) {
    return new AccountMgtRepository_Factory(selnoniaLoggerProvider, acctServiceProvider, dispatcherProvider, processorProvider);
  }

  /**
   * The argument order here must match AccountMgtRepository's constructor parameters: logger,
   * service, dispatcher provider, processor.
   */
  public static AccountMgtRepository newInstance(SelnoniaLogger selnoniaLogger,
      IAccountMgtService acctService, DispatcherProvider dispatcherProvider, Processor processor) {
    return new AccountMgtRepository(selnoniaLogger, acctService, dispatcherProvider, processor);
  }
}
