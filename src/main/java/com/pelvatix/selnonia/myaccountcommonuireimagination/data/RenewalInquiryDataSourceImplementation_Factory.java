/*
 * Supplies RenewalInquiryDataSourceImplementation objects to Dagger from two providers, one for a
 * SpiceManager and one for a logger, stored once by the constructor. Each get() call resolves both
 * providers in that order and forwards the values through newInstance to the constructor, so a new
 * data source results every time.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.data;

import com.octo.android.robospice.SpiceManager;
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class RenewalInquiryDataSourceImplementation_Factory implements Factory<RenewalInquiryDataSourceImplementation> {
  /**
   * Both provider fields are final and assigned only in the constructor, so a factory's
   * dependencies cannot change after creation.
   */
  private final Provider<SpiceManager> spiceManagerProvider;

  private final Provider<SelnoniaLogger> selnoniaLoggerProvider;

  public RenewalInquiryDataSourceImplementation_Factory(
      Provider<SpiceManager> spiceManagerProvider,
      Provider<SelnoniaLogger> selnoniaLoggerProvider) {
    this.spiceManagerProvider = spiceManagerProvider;
    this.selnoniaLoggerProvider = selnoniaLoggerProvider;
  }

  @Override
  public RenewalInquiryDataSourceImplementation get() {
    return newInstance(spiceManagerProvider.get(), selnoniaLoggerProvider.get());
  }

  public static RenewalInquiryDataSourceImplementation_Factory create(
      javax.inject.Provider<SpiceManager> spiceManagerProvider,
      javax.inject.Provider<SelnoniaLogger> selnoniaLoggerProvider) {
    // Each javax.inject provider is adapted individually via Providers.asDaggerProvider.
    return new RenewalInquiryDataSourceImplementation_Factory(Providers.asDaggerProvider(spiceManagerProvider), Providers.asDaggerProvider(selnoniaLoggerProvider));
  }

  public static RenewalInquiryDataSourceImplementation_Factory create(
      Provider<SpiceManager> spiceManagerProvider, Provider<SelnoniaLogger> selnoniaLoggerProvider) {
    return new RenewalInquiryDataSourceImplementation_Factory(spiceManagerProvider, selnoniaLoggerProvider);
  }

  /**
   * Called by get() and also usable directly.
   */
  public static RenewalInquiryDataSourceImplementation newInstance(SpiceManager spiceManager,
      SelnoniaLogger selnoniaLogger) {
    return new RenewalInquiryDataSourceImplementation(spiceManager, selnoniaLogger);
  }
}
