/*
 * Produces CrashlyticsEventImplementation instances for Dagger from CommonModule and the
 * application Context. The factory stores the module and a Context provider. get() resolves the
 * Context on each call and sends both to the static provideCrashlyticsEventImplementation helper,
 * which calls the module and rejects a null result. No instance is kept between calls.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.di;

import android.content.Context;

import com.pelvatix.selnonia.myaccountcommonuireimagination.urban.CrashlyticsEventImplementation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class CommonModule_ProvideCrashlyticsEventImplementationFactory implements Factory<CrashlyticsEventImplementation> {
  private final CommonModule module;

  private final Provider<Context> applicationContextProvider;

  public CommonModule_ProvideCrashlyticsEventImplementationFactory(CommonModule module,
      Provider<Context> applicationContextProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public CrashlyticsEventImplementation get() {
    // A fresh Context lookup and module call happen on every invocation, so any reuse of one
    // CrashlyticsEventImplementation must come from scoping outside this class.
    return provideCrashlyticsEventImplementation(module, applicationContextProvider.get());
  }

  public static CommonModule_ProvideCrashlyticsEventImplementationFactory create(
      CommonModule module, javax.inject.Provider<Context> applicationContextProvider) {
    // The javax.inject overload only adapts the provider type before delegating to the same
    // constructor as the other overload.
    return new CommonModule_ProvideCrashlyticsEventImplementationFactory(module, Providers.asDaggerProvider(applicationContextProvider));
  }

  public static CommonModule_ProvideCrashlyticsEventImplementationFactory create(
      CommonModule module, Provider<Context> applicationContextProvider) {
    return new CommonModule_ProvideCrashlyticsEventImplementationFactory(module, applicationContextProvider);
  }

  public static CrashlyticsEventImplementation provideCrashlyticsEventImplementation(
      CommonModule instance, Context applicationContext) {
    // A null from provideCrashlyticsEventImplementation raises an exception at this point and does
    // not reach the dependent object.
    return Preconditions.checkNotNullFromProvides(instance.provideCrashlyticsEventImplementation(applicationContext));
  }
}
