/*
 * Supplies PlansDataSourceImplementation objects to Dagger. The factory holds a SpiceManager
 * provider and a logger provider. get() asks each for a value, and newInstance passes the pair to
 * the constructor, creating a new data source per call.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.data;

import com.octo.android.robospice.SpiceManager;
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class PlansDataSourceImplementation_Factory implements Factory<PlansDataSourceImplementation> {
  /**
   * Queried on every get(), so any caching of the SpiceManager is left to the provider bound here.
   */
  private final Provider<SpiceManager> spiceManagerProvider;

  private final Provider<SelnoniaLogger> selnoniaLoggerProvider;

  public PlansDataSourceImplementation_Factory(Provider<SpiceManager> spiceManagerProvider,
      Provider<SelnoniaLogger> selnoniaLoggerProvider) {
    this.spiceManagerProvider = spiceManagerProvider;
    this.selnoniaLoggerProvider = selnoniaLoggerProvider;
  }

  @Override
  public PlansDataSourceImplementation get() {
    return newInstance(spiceManagerProvider.get(), selnoniaLoggerProvider.get());
  }

  public static PlansDataSourceImplementation_Factory create(
      javax.inject.Provider<SpiceManager> spiceManagerProvider,
      javax.inject.Provider<SelnoniaLogger> selnoniaLoggerProvider) {
    // Converts javax.inject providers with Providers.asDaggerProvider before delegating to the
    // constructor.
    return new PlansDataSourceImplementation_Factory(Providers.asDaggerProvider(spiceManagerProvider), Providers.asDaggerProvider(selnoniaLoggerProvider));
  }

  public static PlansDataSourceImplementation_Factory create(
      Provider<SpiceManager> spiceManagerProvider, Provider<SelnoniaLogger> selnoniaLoggerProvider) {
    return new PlansDataSourceImplementation_Factory(spiceManagerProvider, selnoniaLoggerProvider);
  }

  /**
   * Static entry that builds the data source from ready objects without touching any provider.
   */
  public static PlansDataSourceImplementation newInstance(SpiceManager spiceManager,
      SelnoniaLogger selnoniaLogger) {
    return new PlansDataSourceImplementation(spiceManager, selnoniaLogger);
  }
}
