/*
 * Builds ILoginService instances for Dagger: get pulls a Retrofit from the injected provider and
 * passes it to NetworkingModule.provideLoginService. The Retrofit is fetched on each call, so any
 * sharing follows the provider's own scoping.
 */
package com.selnonia.generic.myaccountlibrary.networking;

import com.selnonia.generic.myaccountlibrary.login.api.ILoginService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import retrofit2.Retrofit;

public final class NetworkingModule_ProvideLoginServiceFactory implements Factory<ILoginService> {
  private final NetworkingModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkingModule_ProvideLoginServiceFactory(NetworkingModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ILoginService get() {
    return provideLoginService(module, retrofitProvider.get());
  }

  /**
   * Adapts a javax.inject.Provider through Providers.asDaggerProvider; the other overload takes a
   * Dagger provider as is.
   */
  public static NetworkingModule_ProvideLoginServiceFactory create(NetworkingModule module,
      javax.inject.Provider<Retrofit> retrofitProvider) {
    return new NetworkingModule_ProvideLoginServiceFactory(module, Providers.asDaggerProvider(retrofitProvider));
  }

  public static NetworkingModule_ProvideLoginServiceFactory create(NetworkingModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkingModule_ProvideLoginServiceFactory(module, retrofitProvider);
  }

  /**
   * Static so callers can invoke the module method directly with a Retrofit they already hold; a
   * null service makes checkNotNullFromProvides throw.
   */
  public static ILoginService provideLoginService(NetworkingModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideLoginService(retrofit));
  }
}
