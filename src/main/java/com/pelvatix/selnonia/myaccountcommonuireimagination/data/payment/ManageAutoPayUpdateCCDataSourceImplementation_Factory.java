/*
 * Produces ManageAutoPayUpdateCCDataSourceImplementation instances from two injected providers,
 * one for a RoboSpice SpiceManager and one for a SelnoniaLogger. The factory keeps only the
 * providers. Each get() pulls one value from each and passes them to the static newInstance, which
 * calls the constructor.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.data.payment;

import com.octo.android.robospice.SpiceManager;
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ManageAutoPayUpdateCCDataSourceImplementation_Factory implements Factory<ManageAutoPayUpdateCCDataSourceImplementation> {
  private final Provider<SpiceManager> spiceManagerProvider;

  private final Provider<SelnoniaLogger> selnoniaLoggerProvider;

  public ManageAutoPayUpdateCCDataSourceImplementation_Factory(
      Provider<SpiceManager> spiceManagerProvider,
      Provider<SelnoniaLogger> selnoniaLoggerProvider) {
    this.spiceManagerProvider = spiceManagerProvider;
    this.selnoniaLoggerProvider = selnoniaLoggerProvider;
  }

  @Override
  public ManageAutoPayUpdateCCDataSourceImplementation get() {
    // Java evaluates arguments left to right, so the SpiceManager is fetched before the logger. If
    // either provider throws, no data source is created.
    return newInstance(spiceManagerProvider.get(), selnoniaLoggerProvider.get());
  }

  // Callers holding javax.inject.Provider values land here, and both are adapted. Callers holding
  // dagger.internal.Provider values get the overload below instead.
  public static ManageAutoPayUpdateCCDataSourceImplementation_Factory create(
      javax.inject.Provider<SpiceManager> spiceManagerProvider,
      javax.inject.Provider<SelnoniaLogger> selnoniaLoggerProvider) {
    return new ManageAutoPayUpdateCCDataSourceImplementation_Factory(Providers.asDaggerProvider(spiceManagerProvider), Providers.asDaggerProvider(selnoniaLoggerProvider));
  }

  public static ManageAutoPayUpdateCCDataSourceImplementation_Factory create(
      Provider<SpiceManager> spiceManagerProvider,
      Provider<SelnoniaLogger> selnoniaLoggerProvider) {
    return new ManageAutoPayUpdateCCDataSourceImplementation_Factory(spiceManagerProvider, selnoniaLoggerProvider);
  }

  // Builds the data source directly from values the caller already has, with no providers involved
  // and no caching.
  public static ManageAutoPayUpdateCCDataSourceImplementation newInstance(
      SpiceManager spiceManager, SelnoniaLogger selnoniaLogger) {
    return new ManageAutoPayUpdateCCDataSourceImplementation(spiceManager, selnoniaLogger);
  }
}
