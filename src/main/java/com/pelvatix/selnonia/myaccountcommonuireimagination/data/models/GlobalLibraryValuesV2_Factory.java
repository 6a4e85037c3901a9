/*
 * Creates GlobalLibraryValuesV2 instances, each built from a Context that get() pulls from the
 * stored provider at call time.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.data.models;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GlobalLibraryValuesV2_Factory implements Factory<GlobalLibraryValuesV2> {
  private final Provider<Context> contextProvider;

  public GlobalLibraryValuesV2_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GlobalLibraryValuesV2 get() {
    // A new GlobalLibraryValuesV2 comes back from every call, because the constructor runs each
    // time and nothing is cached here.
    return newInstance(contextProvider.get());
  }

  // The choice of overload depends on the argument's static type: a javax.inject.Provider is
  // adapted through Providers.asDaggerProvider, while a dagger.internal.Provider goes to the
  // overload below and is kept as given.
  public static GlobalLibraryValuesV2_Factory create(javax.inject.Provider<Context> contextProvider) {
    return new GlobalLibraryValuesV2_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static GlobalLibraryValuesV2_Factory create(Provider<Context> contextProvider) {
    return new GlobalLibraryValuesV2_Factory(contextProvider);
  }

  public static GlobalLibraryValuesV2 newInstance(Context context) {
    return new GlobalLibraryValuesV2(context);
  }
}
