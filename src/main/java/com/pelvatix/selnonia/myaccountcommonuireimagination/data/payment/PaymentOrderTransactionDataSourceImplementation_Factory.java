/*
 * Supplies PaymentOrderTransactionDataSourceImplementation objects built from a RoboSpice
 * SpiceManager and a SelnoniaLogger. Both come from providers captured by the constructor or by
 * one of the two create overloads. get() draws from the providers and delegates to newInstance,
 * which constructs a new object on every call.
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
public final class PaymentOrderTransactionDataSourceImplementation_Factory implements Factory<PaymentOrderTransactionDataSourceImplementation> {
  // Both provider fields are final, so which providers are used is fixed when the factory is
  // constructed.
  private final Provider<SpiceManager> spiceManagerProvider;

  private final Provider<SelnoniaLogger> selnoniaLoggerProvider;

  public PaymentOrderTransactionDataSourceImplementation_Factory(
      Provider<SpiceManager> spiceManagerProvider,
      Provider<SelnoniaLogger> selnoniaLoggerProvider) {
    this.spiceManagerProvider = spiceManagerProvider;
    this.selnoniaLoggerProvider = selnoniaLoggerProvider;
  }

  @Override
  public PaymentOrderTransactionDataSourceImplementation get() {
    // SpiceManager is resolved before SelnoniaLogger, and a failure in either provider aborts
    // construction.
    return newInstance(spiceManagerProvider.get(), selnoniaLoggerProvider.get());
  }

  // This overload is for javax.inject.Provider arguments. Each one is converted with
  // Providers.asDaggerProvider to fit the dagger.internal.Provider fields.
  public static PaymentOrderTransactionDataSourceImplementation_Factory create(
      javax.inject.Provider<SpiceManager> spiceManagerProvider,
      javax.inject.Provider<SelnoniaLogger> selnoniaLoggerProvider) {
    return new PaymentOrderTransactionDataSourceImplementation_Factory(Providers.asDaggerProvider(spiceManagerProvider), Providers.asDaggerProvider(selnoniaLoggerProvider));
  }

  // This overload is for dagger.internal.Provider arguments, which match the field type and are
  // passed through unchanged.
  public static PaymentOrderTransactionDataSourceImplementation_Factory create(
      Provider<SpiceManager> spiceManagerProvider,
      Provider<SelnoniaLogger> selnoniaLoggerProvider) {
    return new PaymentOrderTransactionDataSourceImplementation_Factory(spiceManagerProvider, selnoniaLoggerProvider);
  }

  // Constructs the data source from concrete values, skipping the providers altogether. The
  // SpiceManager is the first argument and the logger the second.
  public static PaymentOrderTransactionDataSourceImplementation newInstance(SpiceManager spiceManager,
      SelnoniaLogger selnoniaLogger) {
    return new PaymentOrderTransactionDataSourceImplementation(spiceManager, selnoniaLogger);
  }
}
