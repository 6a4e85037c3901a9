/*
 * Produces GlobalOauthValuesV2 objects on demand, each constructed from a Context obtained from
 * the injected provider when get() runs.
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
public final class GlobalOauthValuesV2_Factory implements Factory<GlobalOauthValuesV2> {
  private final Provider<Context> contextProvider;

  public GlobalOauthValuesV2_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GlobalOauthValuesV2 get() {
    // No instance is cached. Each call fetches a Context and passes it straight through
    // newInstance to the constructor.
    return newInstance(contextProvider.get());
  }

  // Adapts a javax.inject.Provider to the Dagger provider type so that the single field type can
  // hold either kind of caller's provider.
  public static GlobalOauthValuesV2_Factory create(javax.inject.Provider<Context> contextProvider) {
    return new GlobalOauthValuesV2_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static GlobalOauthValuesV2_Factory create(Provider<Context> contextProvider) {
    return new GlobalOauthValuesV2_Factory(contextProvider);
  }

  public static GlobalOauthValuesV2 newInstance(Context context) {
    return new GlobalOauthValuesV2(context);
  }
}
