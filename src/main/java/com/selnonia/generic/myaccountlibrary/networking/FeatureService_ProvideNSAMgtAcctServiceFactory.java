/*
 * Supplies an INSAAccountMgtService made by FeatureService.provideNSAMgtAcctService from the
 * Retrofit its provider returns. get() gets Retrofit and calls the module each time, holding no
 * instance. checkNotNullFromProvides stops a null service from being injected by throwing.
 */
package com.selnonia.generic.myaccountlibrary.networking;

import com.selnonia.generic.myaccountlibrary.accountmgt.api.INSAAccountMgtService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import retrofit2.Retrofit;

public final class FeatureService_ProvideNSAMgtAcctServiceFactory implements Factory<INSAAccountMgtService> {
  private final FeatureService module;

  private final Provider<Retrofit> retrofitProvider;

  public FeatureService_ProvideNSAMgtAcctServiceFactory(FeatureService module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public INSAAccountMgtService get() {
    // Retrofit comes from the provider on every call, so this factory adds no caching of its own.
    return provideNSAMgtAcctService(module, retrofitProvider.get());
  }

  public static FeatureService_ProvideNSAMgtAcctServiceFactory create(FeatureService module,
      javax.inject.Provider<Retrofit> retrofitProvider) {
    // Wraps the javax.inject provider as a Dagger provider, so both create overloads end in the
    // same constructor.
    return new FeatureService_ProvideNSAMgtAcctServiceFactory(module, Providers.asDaggerProvider(retrofitProvider));
  }

  public static FeatureService_ProvideNSAMgtAcctServiceFactory create(FeatureService module,
      Provider<Retrofit> retrofitProvider) {
    return new FeatureService_ProvideNSAMgtAcctServiceFactory(module, retrofitProvider);
  }

  public static INSAAccountMgtService provideNSAMgtAcctService(FeatureService instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideNSAMgtAcctService(retrofit));
  }
}
