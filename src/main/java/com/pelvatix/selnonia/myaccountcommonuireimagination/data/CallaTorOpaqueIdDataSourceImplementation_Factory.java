/*
 * Supplies CallaTorOpaqueIdDataSourceImplementation objects to Dagger from a SpiceManager provider
 * and a logger provider held in final fields. get() resolves both and hands them to newInstance,
 * which invokes the constructor, so each call returns a distinct instance. The two create
 * overloads differ only in whether the providers need adapting from javax.inject.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.data;

import com.octo.android.robospice.SpiceManager;
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class CallaTorOpaqueIdDataSourceImplementation_Factory implements Factory<CallaTorOpaqueIdDataSourceImplementation> {
  private final Provider<SpiceManager> spiceManagerProvider;

  private final Provider<SelnoniaLogger> selnoniaLoggerProvider;

  public CallaTorOpaqueIdDataSourceImplementation_Factory(
      Provider<SpiceManager> spiceManagerProvider,
      Provider<SelnoniaLogger> selnoniaLoggerProvider) {
    this.spiceManagerProvider = spiceManagerProvider;
    this.selnoniaLoggerProvider = selnoniaLoggerProvider;
  }

  @Override
  public CallaTorOpaqueIdDataSourceImplementation get() {
    // If the SpiceManager provider throws, the logger provider is never queried and no data source
    // is created.
    return newInstance(spiceManagerProvider.get(), selnoniaLoggerProvider.get());
  }

  public static CallaTorOpaqueIdDataSourceImplementation_Factory create(
      javax.inject.Provider<SpiceManager> spiceManagerProvider,
      javax.inject.Provider<SelnoniaLogger> selnoniaLoggerProvider) {
    return new CallaTorOpaqueIdDataSourceImplementation_Factory(Providers.asDaggerProvider(spiceManagerProvider), Providers.asDaggerProvider(selnoniaLoggerProvider));
  }

  public static CallaTorOpaqueIdDataSourceImplementation_Factory create(
      Provider<SpiceManager> spiceManagerProvider, Provider<SelnoniaLogger> selnoniaLoggerProvider) {
    return new CallaTorOpaqueIdDataSourceImplementation_Factory(spiceManagerProvider, selnoniaLoggerProvider);
  }

  /**
   * Usable without the factory when both dependencies are already at hand.
   */
  public static CallaTorOpaqueIdDataSourceImplementation newInstance(SpiceManager spiceManager,
      SelnoniaLogger selnoniaLogger) {
    return new CallaTorOpaqueIdDataSourceImplementation(spiceManager, selnoniaLogger);
  }
}
