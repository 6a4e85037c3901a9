/*
 * Supplies GlobalLibraryValuesV2 to Dagger by calling CommonModule.provideGlobalLibraryValuesV2
 * with the application Context. The factory holds the module and a Context provider, and each
 * get() resolves the Context and delegates to the static helper. The same value type is an input
 * to CommonModule_ProvideUBIDataSourceImplementationFactory.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.di;

import android.content.Context;

import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.GlobalLibraryValuesV2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class CommonModule_ProvideGlobalLibraryValuesV2Factory implements Factory<GlobalLibraryValuesV2> {
  private final CommonModule module;

  private final Provider<Context> applicationContextProvider;

  public CommonModule_ProvideGlobalLibraryValuesV2Factory(CommonModule module,
      Provider<Context> applicationContextProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public GlobalLibraryValuesV2 get() {
    // Every call fetches the Context and calls the module again, so each get() can produce a
    // separate GlobalLibraryValuesV2 unless the graph caches this factory.
    return provideGlobalLibraryValuesV2(module, applicationContextProvider.get());
  }

  public static CommonModule_ProvideGlobalLibraryValuesV2Factory create(CommonModule module,
      javax.inject.Provider<Context> applicationContextProvider) {
    // Adapting the javax.inject provider lets callers holding either Provider type build the
    // factory.
    return new CommonModule_ProvideGlobalLibraryValuesV2Factory(module, Providers.asDaggerProvider(applicationContextProvider));
  }

  public static CommonModule_ProvideGlobalLibraryValuesV2Factory create(CommonModule module,
      Provider<Context> applicationContextProvider) {
    return new CommonModule_ProvideGlobalLibraryValuesV2Factory(module, applicationContextProvider);
  }

  public static GlobalLibraryValuesV2 provideGlobalLibraryValuesV2(CommonModule instance,
      Context applicationContext) {
    // A null return from the module makes checkNotNullFromProvides throw, so dependents never
    // receive null from this binding.
    return Preconditions.checkNotNullFromProvides(instance.provideGlobalLibraryValuesV2(applicationContext));
  }
}
