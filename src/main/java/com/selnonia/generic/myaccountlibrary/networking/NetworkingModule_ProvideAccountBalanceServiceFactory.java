/*
 * Supplies an IAccountBalanceService by calling NetworkingModule.provideAccountBalanceService with
 * the Retrofit from its provider. Each get() fetches Retrofit and asks the module again, keeping
 * nothing between calls. When the module returns null, checkNotNullFromProvides throws here
 * instead of passing null to the injection site.
 */
package com.selnonia.generic.myaccountlibrary.networking;

import com.selnonia.generic.myaccountlibrary.accountbalance.api.IAccountBalanceService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import retrofit2.Retrofit;

public final class NetworkingModule_ProvideAccountBalanceServiceFactory implements Factory<IAccountBalanceService> {
  private final NetworkingModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkingModule_ProvideAccountBalanceServiceFactory(NetworkingModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public IAccountBalanceService get() {
    // The provider is asked on every call; whether it hands back one shared Retrofit is up to its
    // own scope.
    return provideAccountBalanceService(module, retrofitProvider.get());
  }

  public static NetworkingModule_ProvideAccountBalanceServiceFactory create(NetworkingModule module,
      javax.inject.Provider<Retrofit> retrofitProvider) {
    // A javax.inject provider is adapted to Dagger's Provider so this overload matches the
    // constructor's field type.
    return new NetworkingModule_ProvideAccountBalanceServiceFactory(module, Providers.asDaggerProvider(retrofitProvider));
  }

  public static NetworkingModule_ProvideAccountBalanceServiceFactory create(NetworkingModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkingModule_ProvideAccountBalanceServiceFactory(module, retrofitProvider);
  }

  public static IAccountBalanceService provideAccountBalanceService(NetworkingModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideAccountBalanceService(retrofit));
  }
}
