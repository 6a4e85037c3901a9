/*
 * Creates NSADashboardViewModel for Dagger from providers of a logger, an IFRService, a Context
 * and an INSADashboardService. Either create overload produces the factory. Each get() reads all
 * four providers and passes the values to newInstance, which constructs the view model. Nothing is
 * cached, so every get() call yields a new instance.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard;

import android.content.Context;

import com.selnonia.generic.myaccountlibrary.SelnoniaLogger;
import com.selnonia.generic.myaccountlibrary.dashboard.INSADashboardService;
import com.pelvatix.nsafr.services.IFRService;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class NSADashboardViewModel_Factory implements Factory<NSADashboardViewModel> {
  private final Provider<SelnoniaLogger> selnoniaLoggerProvider;

  private final Provider<IFRService> frServiceProvider;

  private final Provider<Context> contextProvider;

  private final Provider<INSADashboardService> nsaDashboardServiceProvider;

  public NSADashboardViewModel_Factory(Provider<SelnoniaLogger> selnoniaLoggerProvider,
      Provider<IFRService> frServiceProvider, Provider<Context> contextProvider,
      Provider<INSADashboardService> nsaDashboardServiceProvider) {
    this.selnoniaLoggerProvider = selnoniaLoggerProvider;
    this.frServiceProvider = frServiceProvider;
    this.contextProvider = contextProvider;
    this.nsaDashboardServiceProvider = nsaDashboardServiceProvider;
  }

  @Override
  public NSADashboardViewModel get() {
    // The values go in constructor order: logger, IFRService, Context, then dashboard service. A
    // provider that throws stops construction before the providers after it are called.
    return newInstance(selnoniaLoggerProvider.get(), frServiceProvider.get(), contextProvider.get(), nsaDashboardServiceProvider.get());
  }

  public static NSADashboardViewModel_Factory create(
      javax.inject.Provider<SelnoniaLogger> selnoniaLoggerProvider,
      javax.inject.Provider<IFRService> frServiceProvider,
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<INSADashboardService> nsaDashboardServiceProvider) {
    // Each javax.inject provider is adapted with Providers.asDaggerProvider so this overload can
    // reuse the Dagger-provider constructor.
    return new NSADashboardViewModel_Factory(Providers.asDaggerProvider(selnoniaLoggerProvider), Providers.asDaggerProvider(frServiceProvider), Providers.asDaggerProvider(contextProvider), Providers.asDaggerProvider(nsaDashboardServiceProvider));
  }

  public static NSADashboardViewModel_Factory create(Provider<SelnoniaLogger> selnoniaLoggerProvider,
      Provider<IFRService> frServiceProvider, Provider<Context> contextProvider,
      Provider<INSADashboardService> nsaDashboardServiceProvider) {
    return new NSADashboardViewModel_Factory(selnoniaLoggerProvider, frServiceProvider, contextProvider, nsaDashboardServiceProvider);
  }

  /**
   * Constructs the view model from already-resolved values and bypasses the providers entirely.
   */
  public static NSADashboardViewModel newInstance(SelnoniaLogger selnoniaLogger,
      IFRService frService, Context context, INSADashboardService nsaDashboardService) {
    return new NSADashboardViewModel(selnoniaLogger, frService, context, nsaDashboardService);
  }
}
