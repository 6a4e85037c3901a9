/*
 * Supplies AccountEstimateOrderDataSourceImplementation objects to Dagger using a SpiceManager
 * provider and a logger provider. The providers are fixed at construction. get() resolves both and
 * forwards them through newInstance to the constructor, so every call yields a new data source.
 * newInstance can also be called directly with ready objects, bypassing the providers.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.data;

import com.octo.android.robospice.SpiceManager;
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AccountEstimateOrderDataSourceImplementation_Factory implements Factory<AccountEstimateOrderDataSourceImplementation> {
  private final Provider<SpiceManager> spiceManagerProvider;

  private final Provider<SelnoniaLogger> selnoniaLoggerProvider;

  public AccountEstimateOrderDataSourceImplementation_Factory(
      Provider<SpiceManager> spiceManagerProvider,
      Provider<SelnoniaLogger> selnoniaLoggerProvider) {
    this.spiceManagerProvider = spiceManagerProvider;
    this.selnoniaLoggerProvider = selnoniaLoggerProvider;
  }

  @Override
  public AccountEstimateOrderDataSourceImplementation get() {
    // Resolves the SpiceManager first, then the logger, since Java evaluates arguments left to
    // right.
    return newInstance(spiceManagerProvider.get(), selnoniaLoggerProvider.get());
  }

  public static AccountEstimateOrderDataSourceImplementation_Factory create(
      javax.inject.Provider<SpiceManager> spiceManagerProvider,
      javax.inject.Provider<SelnoniaLogger> selnoniaLoggerProvider) {
    return new AccountEstimateOrderDataSourceImplementation_Factory(Providers.asDaggerProvider(spiceManagerProvider), Providers.asDaggerProvider(selnoniaLoggerProvider));
  }

  /**
   * Takes Dagger providers as they are, with no wrapping, unlike the javax.inject overload above.
   */
  public static AccountEstimateOrderDataSourceImplementation_Factory create(
      Provider<SpiceManager> spiceManagerProvider, Provider<SelnoniaLogger> selnoniaLoggerProvider) {
    return new AccountEstimateOrderDataSourceImplementation_Factory(spiceManagerProvider, selnoniaLoggerProvider);
  }

  public static AccountEstimateOrderDataSourceImplementation newInstance(
      SpiceManager spiceManager, SelnoniaLogger selnoniaLogger) {
    return new AccountEstimateOrderDataSourceImplementation(spiceManager, selnoniaLogger);
  }
}
