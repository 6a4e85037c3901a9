/*
 * Supplies UBIDataSourceImplementation objects to Dagger. Unlike the other data-source factories,
 * it takes no SpiceManager or logger. Its providers give an Android Context and a
 * GlobalLibraryValuesV2, which get() resolves and passes through newInstance to the constructor,
 * building a new data source on each call.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.data;

import android.content.Context;

import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.GlobalLibraryValuesV2;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class UBIDataSourceImplementation_Factory implements Factory<UBIDataSourceImplementation> {
  private final Provider<Context> contextProvider;

  private final Provider<GlobalLibraryValuesV2> globalLibraryValuesV2Provider;

  public UBIDataSourceImplementation_Factory(Provider<Context> contextProvider,
      Provider<GlobalLibraryValuesV2> globalLibraryValuesV2Provider) {
    this.contextProvider = contextProvider;
    this.globalLibraryValuesV2Provider = globalLibraryValuesV2Provider;
  }

  @Override
  public UBIDataSourceImplementation get() {
    // The Context provider is resolved before the GlobalLibraryValuesV2 provider because arguments
    // are evaluated left to right.
    return newInstance(contextProvider.get(), globalLibraryValuesV2Provider.get());
  }

  public static UBIDataSourceImplementation_Factory create(
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<GlobalLibraryValuesV2> globalLibraryValuesV2Provider) {
    // Adapts both javax.inject providers to Dagger's Provider type.
    return new UBIDataSourceImplementation_Factory(Providers.asDaggerProvider(contextProvider), Providers.asDaggerProvider(globalLibraryValuesV2Provider));
  }

  public static UBIDataSourceImplementation_Factory create(
      Provider<Context> contextProvider,
      Provider<GlobalLibraryValuesV2> globalLibraryValuesV2Provider) {
    return new UBIDataSourceImplementation_Factory(contextProvider, globalLibraryValuesV2Provider);
  }

  /**
   * Builds the data source from a ready Context and GlobalLibraryValuesV2 without going through
   * the providers.
   */
  public static UBIDataSourceImplementation newInstance(Context context,
      GlobalLibraryValuesV2 globalLibraryValuesV2) {
    return new UBIDataSourceImplementation(context, globalLibraryValuesV2);
  }
}
