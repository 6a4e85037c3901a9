/*
 * Provides GlobalOauthValuesV2 to Dagger from CommonModule and the application Context. The
 * factory stores the module and a Context provider. get() resolves the Context on each call and
 * sends it through the static provideGlobalOauthValuesV2 helper, which calls the module and throws
 * on a null result.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.di;

import android.content.Context;

import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.GlobalOauthValuesV2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class CommonModule_ProvideGlobalOauthValuesV2Factory implements Factory<GlobalOauthValuesV2> {
  private final CommonModule module;

  private final Provider<Context> applicationContextProvider;

  public CommonModule_ProvideGlobalOauthValuesV2Factory(CommonModule module,
      Provider<Context> applicationContextProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public GlobalOauthValuesV2 get() {
    // No caching happens in this factory: each get() looks up the Context again and calls the
    // module again.
    return provideGlobalOauthValuesV2(module, applicationContextProvider.get());
  }

  public static CommonModule_ProvideGlobalOauthValuesV2Factory create(CommonModule module,
      javax.inject.Provider<Context> applicationContextProvider) {
    // This overload wraps the javax.inject provider with Providers.asDaggerProvider and then
    // builds the same factory as the other overload.
    return new CommonModule_ProvideGlobalOauthValuesV2Factory(module, Providers.asDaggerProvider(applicationContextProvider));
  }

  public static CommonModule_ProvideGlobalOauthValuesV2Factory create(CommonModule module,
      Provider<Context> applicationContextProvider) {
    return new CommonModule_ProvideGlobalOauthValuesV2Factory(module, applicationContextProvider);
  }

  public static GlobalOauthValuesV2 provideGlobalOauthValuesV2(CommonModule instance,
      Context applicationContext) {
    // checkNotNullFromProvides turns a null from the module into an exception at provision time.
    return Preconditions.checkNotNullFromProvides(instance.provideGlobalOauthValuesV2(applicationContext));
  }
}
