/*
 * Supplies an INSADashboardService built by FeatureService.provideNSADashboardService from the
 * Retrofit instance its provider gives. get() fetches Retrofit and calls the module on every call,
 * keeping nothing. A null from the module becomes an exception from checkNotNullFromProvides.
 */
package com.selnonia.generic.myaccountlibrary.networking;

import com.selnonia.generic.myaccountlibrary.dashboard.INSADashboardService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import retrofit2.Retrofit;

public final class FeatureService_ProvideNSADashboardServiceFactory implements Factory<INSADashboardService> {
  private final FeatureService module;

  private final Provider<Retrofit> retrofitProvider;

  public FeatureService_ProvideNSADashboardServiceFactory(FeatureService module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public INSADashboardService get() {
    // Whether the same Retrofit comes back each time depends on how its provider is scoped, not on
    // this class.
    return provideNSADashboardService(module, retrofitProvider.get());
  }

  public static FeatureService_ProvideNSADashboardServiceFactory create(FeatureService module,
      javax.inject.Provider<Retrofit> retrofitProvider) {
    // Wraps a javax.inject provider as a Dagger provider, so both create overloads end in the same
    // constructor.
    return new FeatureService_ProvideNSADashboardServiceFactory(module, Providers.asDaggerProvider(retrofitProvider));
  }

  public static FeatureService_ProvideNSADashboardServiceFactory create(FeatureService module,
      Provider<Retrofit> retrofitProvider) {
    return new FeatureService_ProvideNSADashboardServiceFactory(module, retrofitProvider);
  }

  public static INSADashboardService provideNSADashboardService(FeatureService instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideNSADashboardService(retrofit));
  }
}
