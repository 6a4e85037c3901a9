/*
 * Creates UBIDataSourceImplementation for Dagger from CommonModule, the application Context and a
 * GlobalLibraryValuesV2. Unlike the single-input factories in this package, it holds two
 * providers. get() resolves both on every call, Context first and then GlobalLibraryValuesV2, and
 * passes them with the module to the static helper. The helper calls the module and rejects a null
 * result.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.di;

import android.content.Context;

import com.pelvatix.selnonia.myaccountcommonuireimagination.data.UBIDataSourceImplementation;
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.GlobalLibraryValuesV2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class CommonModule_ProvideUBIDataSourceImplementationFactory implements Factory<UBIDataSourceImplementation> {
  private final CommonModule module;

  private final Provider<Context> applicationContextProvider;

  /**
   * The GlobalLibraryValuesV2 input comes from this provider and not from the module directly, so
   * the graph decides which instance the data source receives.
   */
  private final Provider<GlobalLibraryValuesV2> globalLibraryValuesV2Provider;

  public CommonModule_ProvideUBIDataSourceImplementationFactory(CommonModule module,
      Provider<Context> applicationContextProvider,
      Provider<GlobalLibraryValuesV2> globalLibraryValuesV2Provider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
    this.globalLibraryValuesV2Provider = globalLibraryValuesV2Provider;
  }

  @Override
  public UBIDataSourceImplementation get() {
    // Both providers are asked on every call, so each data source is built from whatever objects
    // they return at that moment. The argument order here must match the helper's parameter order.
    return provideUBIDataSourceImplementation(module, applicationContextProvider.get(), globalLibraryValuesV2Provider.get());
  }

  public static CommonModule_ProvideUBIDataSourceImplementationFactory create(CommonModule module,
      javax.inject.Provider<Context> applicationContextProvider,
      javax.inject.Provider<GlobalLibraryValuesV2> globalLibraryValuesV2Provider) {
    // Each javax.inject provider is wrapped separately, so the two providers are adapted
    // independently before the factory is built.
    return new CommonModule_ProvideUBIDataSourceImplementationFactory(module, Providers.asDaggerProvider(applicationContextProvider), Providers.asDaggerProvider(globalLibraryValuesV2Provider));
  }

  public static CommonModule_ProvideUBIDataSourceImplementationFactory create(CommonModule module,
      Provider<Context> applicationContextProvider,
      Provider<GlobalLibraryValuesV2> globalLibraryValuesV2Provider) {
    return new CommonModule_ProvideUBIDataSourceImplementationFactory(module, applicationContextProvider, globalLibraryValuesV2Provider);
  }

  public static UBIDataSourceImplementation provideUBIDataSourceImplementation(CommonModule instance,
      Context applicationContext, GlobalLibraryValuesV2 globalLibraryValuesV2) {
    // If the module returns null, checkNotNullFromProvides throws, so a null data source is never
    // handed to a dependent.
    return Preconditions.checkNotNullFromProvides(instance.provideUBIDataSourceImplementation(applicationContext, globalLibraryValuesV2));
  }
}
