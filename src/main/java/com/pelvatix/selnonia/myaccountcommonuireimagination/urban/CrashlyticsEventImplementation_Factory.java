/*
 * Lets Dagger build CrashlyticsEventImplementation from a Context provider. Each get() takes a
 * Context from the provider and constructs a new instance through newInstance, so nothing is
 * cached here. create accepts either a javax.inject provider, which it wraps with
 * Providers.asDaggerProvider, or a Dagger provider, which it uses as is.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.urban;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class CrashlyticsEventImplementation_Factory implements Factory<CrashlyticsEventImplementation> {
  private final Provider<Context> contextProvider;

  public CrashlyticsEventImplementation_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CrashlyticsEventImplementation get() {
    return newInstance(contextProvider.get());
  }

  public static CrashlyticsEventImplementation_Factory create(
      javax.inject.Provider<Context> contextProvider) {
    return new CrashlyticsEventImplementation_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static CrashlyticsEventImplementation_Factory create(Provider<Context> contextProvider) {
    return new CrashlyticsEventImplementation_Factory(contextProvider);
  }

  public static CrashlyticsEventImplementation newInstance(Context context) {
    return new CrashlyticsEventImplementation(context);
  }
}
