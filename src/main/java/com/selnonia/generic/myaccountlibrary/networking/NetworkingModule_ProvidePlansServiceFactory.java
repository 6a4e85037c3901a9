/*
 * Creates IPlansService instances for Dagger from a Retrofit taken out of the injected provider
 * and handed to NetworkingModule.providePlansService. The provider is read on every get, so the
 * factory itself caches neither the Retrofit nor the service.
 */
package com.selnonia.generic.myaccountlibrary.networking;

import com.selnonia.generic.myaccountlibrary.plans.service.IPlansService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import retrofit2.Retrofit;

public final class NetworkingModule_ProvidePlansServiceFactory implements Factory<IPlansService> {
  private final NetworkingModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkingModule_ProvidePlansServiceFactory(NetworkingModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public IPlansService get() {
    return providePlansService(module, retrofitProvider.get());
  }

  /**
   * Overload for a javax.inject.Provider, adapted with Providers.asDaggerProvider before
   * construction.
   */
  public static NetworkingModule_ProvidePlansServiceFactory create(NetworkingModule module,
      javax.inject.Provider<Retrofit> retrofitProvider) {
    return new NetworkingModule_ProvidePlansServiceFactory(module, Providers.asDaggerProvider(retrofitProvider));
  }

  public static NetworkingModule_ProvidePlansServiceFactory create(NetworkingModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkingModule_ProvidePlansServiceFactory(module, retrofitProvider);
  }

  /**
   * Lets callers that already hold a Retrofit reach the module method without a provider; a null
   * IPlansService makes checkNotNullFromProvides throw.
   */
  public static IPlansService providePlansService(NetworkingModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.providePlansService(retrofit));
  }
}
