/*
 * Builds CommonUIGlobalValuesV2 objects from a Context taken from an injected provider, so the
 * factory holds no Context itself until get() asks for one.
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
public final class CommonUIGlobalValuesV2_Factory implements Factory<CommonUIGlobalValuesV2> {
  private final Provider<Context> contextProvider;

  public CommonUIGlobalValuesV2_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CommonUIGlobalValuesV2 get() {
    // The Context provider is queried on every call, so each get() returns a new object built from
    // whatever Context the provider gives at that moment.
    return newInstance(contextProvider.get());
  }

  // Takes the javax.inject.Provider form and wraps it with Providers.asDaggerProvider before
  // storing it; the overload below stores a Dagger provider unchanged.
  public static CommonUIGlobalValuesV2_Factory create(
      javax.inject.Provider<Context> contextProvider) {
    return new CommonUIGlobalValuesV2_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static CommonUIGlobalValuesV2_Factory create(Provider<Context> contextProvider) {
    return new CommonUIGlobalValuesV2_Factory(contextProvider);
  }

  public static CommonUIGlobalValuesV2 newInstance(Context context) {
    return new CommonUIGlobalValuesV2(context);
  }
}
