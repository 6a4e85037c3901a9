/*
 * Supplies AccountDetailsDataSourceImplementation objects to Dagger from two providers, a
 * SpiceManager and a logger. The static create overloads build the factory. get() asks each
 * provider for its current value, and newInstance passes both to the constructor. Every get() call
 * therefore builds a fresh data source, while reuse of the SpiceManager or logger depends on how
 * their providers are bound.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.data;

import com.octo.android.robospice.SpiceManager;
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AccountDetailsDataSourceImplementation_Factory implements Factory<AccountDetailsDataSourceImplementation> {
  private final Provider<SpiceManager> spiceManagerProvider;

  private final Provider<SelnoniaLogger> selnoniaLoggerProvider;

  public AccountDetailsDataSourceImplementation_Factory(Provider<SpiceManager> spiceManagerProvider,
      Provider<SelnoniaLogger> selnoniaLoggerProvider) {
    this.spiceManagerProvider = spiceManagerProvider;
    this.selnoniaLoggerProvider = selnoniaLoggerProvider;
  }

  @Override
  public AccountDetailsDataSourceImplementation get() {
    // Arguments are evaluated left to right, so the SpiceManager provider is queried before the
    // logger provider.
    return newInstance(spiceManagerProvider.get(), selnoniaLoggerProvider.get());
  }

  public static AccountDetailsDataSourceImplementation_Factory create(
      javax.inject.Provider<SpiceManager> spiceManagerProvider,
      javax.inject.Provider<SelnoniaLogger> selnoniaLoggerProvider) {
    // Each javax.inject provider is wrapped by Providers.asDaggerProvider so the fields hold
    // Dagger's Provider type.
    return new AccountDetailsDataSourceImplementation_Factory(Providers.asDaggerProvider(spiceManagerProvider), Providers.asDaggerProvider(selnoniaLoggerProvider));
  }

  public static AccountDetailsDataSourceImplementation_Factory create(
      Provider<SpiceManager> spiceManagerProvider, Provider<SelnoniaLogger> selnoniaLoggerProvider) {
    return new AccountDetailsDataSourceImplementation_Factory(spiceManagerProvider, selnoniaLoggerProvider);
  }

  public static AccountDetailsDataSourceImplementation newInstance(SpiceManager spiceManager,
      SelnoniaLogger selnoniaLogger) {
    return new AccountDetailsDataSourceImplementation(spiceManager, selnoniaLogger);
  }
}
