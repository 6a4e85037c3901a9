/*
 * Supplies an IAccountMgtService built by NetworkingModule.provideAccountMgtService from the
 * provider's Retrofit. get() repeats the Retrofit lookup and the module call each time and stores
 * no result. A null service from the module is rejected with an exception instead of being
 * injected.
 */
package com.selnonia.generic.myaccountlibrary.networking;

import com.selnonia.generic.myaccountlibrary.accountmgt.api.IAccountMgtService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import retrofit2.Retrofit;

public final class NetworkingModule_ProvideAccountMgtServiceFactory implements Factory<IAccountMgtService> {
  private final NetworkingModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkingModule_ProvideAccountMgtServiceFactory(NetworkingModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public IAccountMgtService get() {
    // Retrofit is taken from the provider on each call; this class adds no caching.
    return provideAccountMgtService(module, retrofitProvider.get());
  }

  public static NetworkingModule_ProvideAccountMgtServiceFactory create(NetworkingModule module,
      javax.inject.Provider<Retrofit> retrofitProvider) {
    // Adapts the javax.inject provider to a Dagger provider; otherwise the same as the overload
    // below.
    return new NetworkingModule_ProvideAccountMgtServiceFactory(module, Providers.asDaggerProvider(retrofitProvider));
  }

  public static NetworkingModule_ProvideAccountMgtServiceFactory create(NetworkingModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkingModule_ProvideAccountMgtServiceFactory(module, retrofitProvider);
  }

  public static IAccountMgtService provideAccountMgtService(NetworkingModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideAccountMgtService(retrofit));
  }
}
