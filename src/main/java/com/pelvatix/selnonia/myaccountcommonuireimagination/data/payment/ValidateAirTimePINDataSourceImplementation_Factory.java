/*
 * Supplies ValidateAirTimePINDataSourceImplementation instances built from a RoboSpice
 * SpiceManager and a SelnoniaLogger, both obtained through providers held by the factory. Each
 * get() call resolves the two providers and constructs a new object via the static newInstance.
 * Nothing is retained between calls.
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
public final class ValidateAirTimePINDataSourceImplementation_Factory implements Factory<ValidateAirTimePINDataSourceImplementation> {
  // Both provider fields are final and assigned only in the constructor.
  private final Provider<SpiceManager> spiceManagerProvider;

  private final Provider<SelnoniaLogger> selnoniaLoggerProvider;

  public ValidateAirTimePINDataSourceImplementation_Factory(
      Provider<SpiceManager> spiceManagerProvider,
      Provider<SelnoniaLogger> selnoniaLoggerProvider) {
    this.spiceManagerProvider = spiceManagerProvider;
    this.selnoniaLoggerProvider = selnoniaLoggerProvider;
  }

  @Override
  public ValidateAirTimePINDataSourceImplementation get() {
    // Each call resolves the SpiceManager and then the logger, and returns a separate instance; a
    // provider that throws stops construction.
    return newInstance(spiceManagerProvider.get(), selnoniaLoggerProvider.get());
  }

  // For javax.inject.Provider arguments: each is adapted by Providers.asDaggerProvider before it
  // reaches the constructor.
  public static ValidateAirTimePINDataSourceImplementation_Factory create(
      javax.inject.Provider<SpiceManager> spiceManagerProvider,
      javax.inject.Provider<SelnoniaLogger> selnoniaLoggerProvider) {
    return new ValidateAirTimePINDataSourceImplementation_Factory(Providers.asDaggerProvider(spiceManagerProvider), Providers.asDaggerProvider(selnoniaLoggerProvider));
  }

  // For dagger.internal.Provider arguments, which already match the field type and are stored as
  // is.
  public static ValidateAirTimePINDataSourceImplementation_Factory create(
      Provider<SpiceManager> spiceManagerProvider,
      Provider<SelnoniaLogger> selnoniaLoggerProvider) {
    return new ValidateAirTimePINDataSourceImplementation_Factory(spiceManagerProvider, selnoniaLoggerProvider);
  }

  // Creates the data source from caller-supplied values, with the SpiceManager first and the
  // logger second, without touching any provider.
  public static ValidateAirTimePINDataSourceImplementation newInstance(SpiceManager spiceManager,
      SelnoniaLogger selnoniaLogger) {
    return new ValidateAirTimePINDataSourceImplementation(spiceManager, selnoniaLogger);
  }
}
