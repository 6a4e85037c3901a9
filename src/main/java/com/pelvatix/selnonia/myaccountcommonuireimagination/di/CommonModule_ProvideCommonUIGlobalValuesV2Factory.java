/*
 * Supplies CommonUIGlobalValuesV2 objects to a Dagger graph by passing the application Context to
 * CommonModule's provider method. Each get() asks the Context provider for a Context and hands it,
 * with the module, to the static helper. Nothing is cached here, so a new module call happens on
 * every get().
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.di;

import android.content.Context;

import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.CommonUIGlobalValuesV2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class CommonModule_ProvideCommonUIGlobalValuesV2Factory implements Factory<CommonUIGlobalValuesV2> {
  private final CommonModule module;

  private final Provider<Context> applicationContextProvider;

  public CommonModule_ProvideCommonUIGlobalValuesV2Factory(CommonModule module,
      Provider<Context> applicationContextProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public CommonUIGlobalValuesV2 get() {
    // Because the Context is fetched inside get() and not in the constructor, the factory can be
    // built before the Context provider can supply a value.
    return provideCommonUIGlobalValuesV2(module, applicationContextProvider.get());
  }

  public static CommonModule_ProvideCommonUIGlobalValuesV2Factory create(CommonModule module,
      javax.inject.Provider<Context> applicationContextProvider) {
    // Providers.asDaggerProvider wraps the javax.inject provider, so both create overloads leave
    // the factory holding the same dagger.internal.Provider type.
    return new CommonModule_ProvideCommonUIGlobalValuesV2Factory(module, Providers.asDaggerProvider(applicationContextProvider));
  }

  public static CommonModule_ProvideCommonUIGlobalValuesV2Factory create(CommonModule module,
      Provider<Context> applicationContextProvider) {
    return new CommonModule_ProvideCommonUIGlobalValuesV2Factory(module, applicationContextProvider);
  }

  public static CommonUIGlobalValuesV2 provideCommonUIGlobalValuesV2(CommonModule instance,
      Context applicationContext) {
    // checkNotNullFromProvides throws if the module method returns null, so a null value fails
    // here and is never injected.
    return Preconditions.checkNotNullFromProvides(instance.provideCommonUIGlobalValuesV2(applicationContext));
  }
}
