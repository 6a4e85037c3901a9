/*
 * Creates PaymentServiceOrderDataSourceImplementation objects for Dagger from a RoboSpice
 * SpiceManager provider and a SelnoniaLogger provider. Only the providers are kept. Each get()
 * pulls both values and forwards them to the static newInstance, so every call yields a new data
 * source.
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
public final class PaymentServiceOrderDataSourceImplementation_Factory implements Factory<PaymentServiceOrderDataSourceImplementation> {
  // This field and the next are set once by the constructor and are only read afterwards.
  private final Provider<SpiceManager> spiceManagerProvider;

  private final Provider<SelnoniaLogger> selnoniaLoggerProvider;

  public PaymentServiceOrderDataSourceImplementation_Factory(
      Provider<SpiceManager> spiceManagerProvider,
      Provider<SelnoniaLogger> selnoniaLoggerProvider) {
    this.spiceManagerProvider = spiceManagerProvider;
    this.selnoniaLoggerProvider = selnoniaLoggerProvider;
  }

  @Override
  public PaymentServiceOrderDataSourceImplementation get() {
    // The SpiceManager is fetched first and the logger second. An exception from either provider
    // propagates out of get() before any object is made.
    return newInstance(spiceManagerProvider.get(), selnoniaLoggerProvider.get());
  }

  // Chosen when the arguments are javax.inject.Provider values. Both are adapted to Dagger's
  // provider type so they fit the final fields.
  public static PaymentServiceOrderDataSourceImplementation_Factory create(
      javax.inject.Provider<SpiceManager> spiceManagerProvider,
      javax.inject.Provider<SelnoniaLogger> selnoniaLoggerProvider) {
    return new PaymentServiceOrderDataSourceImplementation_Factory(Providers.asDaggerProvider(spiceManagerProvider), Providers.asDaggerProvider(selnoniaLoggerProvider));
  }

  // Chosen when the arguments are already dagger.internal.Provider values. They go straight to the
  // constructor with no wrapping.
  public static PaymentServiceOrderDataSourceImplementation_Factory create(
      Provider<SpiceManager> spiceManagerProvider,
      Provider<SelnoniaLogger> selnoniaLoggerProvider) {
    return new PaymentServiceOrderDataSourceImplementation_Factory(spiceManagerProvider, selnoniaLoggerProvider);
  }

  // Direct construction path for callers that hold a SpiceManager and a logger themselves.
  public static PaymentServiceOrderDataSourceImplementation newInstance(SpiceManager spiceManager,
      SelnoniaLogger selnoniaLogger) {
    return new PaymentServiceOrderDataSourceImplementation(spiceManager, selnoniaLogger);
  }
}
