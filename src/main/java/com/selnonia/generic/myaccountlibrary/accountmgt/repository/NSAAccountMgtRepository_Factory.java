/*
 * Builds an NSAAccountMgtRepository each time get() is called, resolving its logger,
 * INSAAccountMgtService, dispatcher provider and processor from the stored providers. Apart from
 * the service type, its shape matches AccountMgtRepository_Factory. The create overloads let
 * callers pass either dagger or javax providers, and the javax ones are adapted with
 * Providers.asDaggerProvider. In this factory, newInstance is the only place that calls the
 * repository constructor.
 */
package com.selnonia.generic.myaccountlibrary.accountmgt.repository;

import com.selnonia.generic.myaccountlibrary.SelnoniaLogger;
import com.selnonia.generic.myaccountlibrary.accountmgt.api.INSAAccountMgtService;
import com.selnonia.generic.myaccountlibrary.networking.DispatcherProvider;
import com.selnonia.generic.myaccountlibrary.networking.Processor;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class NSAAccountMgtRepository_Factory implements Factory<NSAAccountMgtRepository> {
  private final Provider<SelnoniaLogger> selnoniaLoggerProvider;

  /**
   * Typed to INSAAccountMgtService, which is the only difference from
   * AccountMgtRepository_Factory's wiring.
   */
  private final Provider<INSAAccountMgtService> acctServiceProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  private final Provider<Processor> processorProvider;

  public NSAAccountMgtRepository_Factory(Provider<SelnoniaLogger> selnoniaLoggerProvider,
      Provider<INSAAccountMgtService> acctServiceProvider,
      Provider<DispatcherProvider> dispatcherProvider, Provider<Processor> processorProvider) {
    this.selnoniaLoggerProvider = selnoniaLoggerProvider;
    this.acctServiceProvider = acctServiceProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.processorProvider = processorProvider;
  }

  @Override
  public NSAAccountMgtRepository get() {
    // Each call makes four provider lookups in constructor order, and no result is kept between
    // calls.
    return newInstance(selnoniaLoggerProvider.get(), acctServiceProvider.get(), dispatcherProvider.get(), processorProvider.get());
  }

  public static NSAAccountMgtRepository_Factory create(
      javax.inject.Provider<SelnoniaLogger> selnoniaLoggerProvider,
      javax.inject.Provider<INSAAccountMgtService> acctServiceProvider,
      javax.inject.Provider<DispatcherProvider> dispatcherProvider,
      javax.inject.Provider<Processor> processorProvider) {
    return new NSAAccountMgtRepository_Factory(Providers.asDaggerProvider(selnoniaLoggerProvider), Providers.asDaggerProvider(acctServiceProvider), Providers.asDaggerProvider(dispatcherProvider), Providers.asDaggerProvider(processorProvider));
  }

  public static NSAAccountMgtRepository_Factory create(
      Provider<SelnoniaLogger> selnoniaLoggerProvider,
      Provider<INSAAccountMgtService> acctServiceProvider,
      Provider<DispatcherProvider> dispatcherProvider, Provider<Processor> processorProvider) {
    // Dagger providers are stored as given, with no wrapping.
    return new NSAAccountMgtRepository_Factory(selnoniaLoggerProvider, acctServiceProvider, dispatcherProvider, processorProvider);
  }

  /**
   * Public and static, so the repository can be built from plain values without any provider.
   */
  public static NSAAccountMgtRepository newInstance(SelnoniaLogger selnoniaLogger,
      INSAAccountMgtService acctService, DispatcherProvider dispatcherProvider, Processor processor) {
    return new NSAAccountMgtRepository(selnoniaLogger, acctService, dispatcherProvider, processor);
  }
}
