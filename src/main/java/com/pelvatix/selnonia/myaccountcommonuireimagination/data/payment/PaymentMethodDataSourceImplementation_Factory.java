/*
 * Creates PaymentMethodDataSourceImplementation objects for Dagger from two providers, a RoboSpice
 * SpiceManager and a SelnoniaLogger. Construction is deferred: the providers are stored when the
 * factory is made, and they are queried only when get() runs. The actual construction is delegated
 * to the static newInstance.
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
public final class PaymentMethodDataSourceImplementation_Factory implements Factory<PaymentMethodDataSourceImplementation> {
  // Stored and never replaced. Each get() reads from it again rather than keeping a value.
  private final Provider<SpiceManager> spiceManagerProvider;

  private final Provider<SelnoniaLogger> selnoniaLoggerProvider;

  public PaymentMethodDataSourceImplementation_Factory(Provider<SpiceManager> spiceManagerProvider,
      Provider<SelnoniaLogger> selnoniaLoggerProvider) {
    this.spiceManagerProvider = spiceManagerProvider;
    this.selnoniaLoggerProvider = selnoniaLoggerProvider;
  }

  @Override
  public PaymentMethodDataSourceImplementation get() {
    // Both providers are asked anew on each call, in argument order, so one factory can yield many
    // distinct data sources.
    return newInstance(spiceManagerProvider.get(), selnoniaLoggerProvider.get());
  }

  // Each argument is wrapped separately with Providers.asDaggerProvider, so the two providers stay
  // independent after conversion.
  public static PaymentMethodDataSourceImplementation_Factory create(
      javax.inject.Provider<SpiceManager> spiceManagerProvider,
      javax.inject.Provider<SelnoniaLogger> selnoniaLoggerProvider) {
    return new PaymentMethodDataSourceImplementation_Factory(Providers.asDaggerProvider(spiceManagerProvider), Providers.asDaggerProvider(selnoniaLoggerProvider));
  }

  // Used when the caller already has Dagger's provider type. These are stored directly, with no
  // adapter layer.
  public static PaymentMethodDataSourceImplementation_Factory create(
      Provider<SpiceManager> spiceManagerProvider,
      Provider<SelnoniaLogger> selnoniaLoggerProvider) {
    return new PaymentMethodDataSourceImplementation_Factory(spiceManagerProvider, selnoniaLoggerProvider);
  }

  // Bypasses the providers. Argument order must match the PaymentMethodDataSourceImplementation
  // constructor: SpiceManager first, then SelnoniaLogger.
  public static PaymentMethodDataSourceImplementation newInstance(SpiceManager spiceManager,
      SelnoniaLogger selnoniaLogger) {
    return new PaymentMethodDataSourceImplementation(spiceManager, selnoniaLogger);
  }
}
