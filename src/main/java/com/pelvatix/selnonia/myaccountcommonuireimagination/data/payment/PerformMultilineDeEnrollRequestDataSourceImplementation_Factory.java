/*
 * Produces PerformMultilineDeEnrollRequestDataSourceImplementation objects from two injected
 * providers, one for a RoboSpice SpiceManager and one for a SelnoniaLogger. The constructor or
 * either create overload captures the providers. get() resolves both each time it is called and
 * constructs through newInstance, so no instance is shared between calls.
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
public final class PerformMultilineDeEnrollRequestDataSourceImplementation_Factory implements Factory<PerformMultilineDeEnrollRequestDataSourceImplementation> {
  // Read only inside get(), where it is queried once per call.
  private final Provider<SpiceManager> spiceManagerProvider;

  private final Provider<SelnoniaLogger> selnoniaLoggerProvider;

  public PerformMultilineDeEnrollRequestDataSourceImplementation_Factory(
      Provider<SpiceManager> spiceManagerProvider,
      Provider<SelnoniaLogger> selnoniaLoggerProvider) {
    this.spiceManagerProvider = spiceManagerProvider;
    this.selnoniaLoggerProvider = selnoniaLoggerProvider;
  }

  @Override
  public PerformMultilineDeEnrollRequestDataSourceImplementation get() {
    // Arguments are evaluated left to right, so the SpiceManager provider runs before the logger
    // provider. A failure in the first means the second is never consulted.
    return newInstance(spiceManagerProvider.get(), selnoniaLoggerProvider.get());
  }

  // A static type of javax.inject.Provider selects this overload, and each argument is passed
  // through Providers.asDaggerProvider.
  public static PerformMultilineDeEnrollRequestDataSourceImplementation_Factory create(
      javax.inject.Provider<SpiceManager> spiceManagerProvider,
      javax.inject.Provider<SelnoniaLogger> selnoniaLoggerProvider) {
    return new PerformMultilineDeEnrollRequestDataSourceImplementation_Factory(Providers.asDaggerProvider(spiceManagerProvider), Providers.asDaggerProvider(selnoniaLoggerProvider));
  }

  // A static type of dagger.internal.Provider selects this overload, which forwards the arguments
  // unwrapped.
  public static PerformMultilineDeEnrollRequestDataSourceImplementation_Factory create(
      Provider<SpiceManager> spiceManagerProvider,
      Provider<SelnoniaLogger> selnoniaLoggerProvider) {
    return new PerformMultilineDeEnrollRequestDataSourceImplementation_Factory(spiceManagerProvider, selnoniaLoggerProvider);
  }

  // Constructs without providers. Pass the SpiceManager first and the SelnoniaLogger second, as
  // the constructor expects.
  public static PerformMultilineDeEnrollRequestDataSourceImplementation newInstance(
      SpiceManager spiceManager, SelnoniaLogger selnoniaLogger) {
    return new PerformMultilineDeEnrollRequestDataSourceImplementation(spiceManager, selnoniaLogger);
  }
}
