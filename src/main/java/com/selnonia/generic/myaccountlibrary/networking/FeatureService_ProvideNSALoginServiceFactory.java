/*
 * Supplies an INSALoginService by passing the provider's Retrofit to
 * FeatureService.provideNSALoginService. Each get() repeats both steps and stores no result. A
 * null service from the module throws at this point rather than reaching the classes that inject
 * it.
 */
package com.selnonia.generic.myaccountlibrary.networking;

import com.selnonia.generic.myaccountlibrary.login.api.INSALoginService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import retrofit2.Retrofit;

public final class FeatureService_ProvideNSALoginServiceFactory implements Factory<INSALoginService> {
  private final FeatureService module;

  private final Provider<Retrofit> retrofitProvider;

  public FeatureService_ProvideNSALoginServiceFactory(FeatureService module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public INSALoginService get() {
    // Retrofit is fetched anew on each call; reuse of one instance depends only on the provider's
    // scope.
    return provideNSALoginService(module, retrofitProvider.get());
  }

  public static FeatureService_ProvideNSALoginServiceFactory create(FeatureService module,
      javax.inject.Provider<Retrofit> retrofitProvider) {
    // This overload adapts a javax.inject provider so it can be stored in the Dagger Provider
    // field.
    return new FeatureService_ProvideNSALoginServiceFactory(module, Providers.asDaggerProvider(retrofitProvider));
  }

  public static FeatureService_ProvideNSALoginServiceFactory create(FeatureService module,
      Provider<Retrofit> retrofitProvider) {
    return new FeatureService_ProvideNSALoginServiceFactory(module, retrofitProvider);
  }

  public static INSALoginService provideNSALoginService(FeatureService instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideNSALoginService(retrofit));
  }
}
