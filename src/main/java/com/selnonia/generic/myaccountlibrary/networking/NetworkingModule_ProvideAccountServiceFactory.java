/*
 * Supplies AccountService instances to Dagger by fetching a Retrofit from its provider and handing
 * it to NetworkingModule.provideAccountService. Each get call asks the provider again, so whether
 * the Retrofit or the service is shared depends on how that provider was bound, not on this class.
 */
package com.selnonia.generic.myaccountlibrary.networking;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import retrofit2.Retrofit;

public final class NetworkingModule_ProvideAccountServiceFactory implements Factory<AccountService> {
  private final NetworkingModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkingModule_ProvideAccountServiceFactory(NetworkingModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AccountService get() {
    return provideAccountService(module, retrofitProvider.get());
  }

  /**
   * Accepts a javax.inject.Provider and wraps it with Providers.asDaggerProvider, so callers
   * holding either provider type end up with the same kind of factory.
   */
  public static NetworkingModule_ProvideAccountServiceFactory create(NetworkingModule module,
      javax.inject.Provider<Retrofit> retrofitProvider) {
    return new NetworkingModule_ProvideAccountServiceFactory(module, Providers.asDaggerProvider(retrofitProvider));
  }

  public static NetworkingModule_ProvideAccountServiceFactory create(NetworkingModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkingModule_ProvideAccountServiceFactory(module, retrofitProvider);
  }

  public static AccountService provideAccountService(NetworkingModule instance, Retrofit retrofit) {
    // checkNotNullFromProvides throws if the module method returns null, so a null service fails
    // here rather than at a later call site.
    return Preconditions.checkNotNullFromProvides(instance.provideAccountService(retrofit));
  }
}
