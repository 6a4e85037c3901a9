/*
 * Supplies a Retrofit by reading an OkHttpClient and a base URL string from two providers and
 * passing them to NetworkingModule.provideRetrofit. It has the same shape as
 * NetworkingModule_ProvideRetrofitFRFactory but calls a different module method, so the two
 * Retrofit results can be built differently. Each get asks both providers again.
 */
package com.selnonia.generic.myaccountlibrary.networking;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkingModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final NetworkingModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  /**
   * Any String provider can be passed here; the factory forwards the URL without inspecting it.
   */
  private final Provider<String> baseUrlProvider;

  public NetworkingModule_ProvideRetrofitFactory(NetworkingModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<String> baseUrlProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(module, okHttpClientProvider.get(), baseUrlProvider.get());
  }

  /**
   * Wraps the javax.inject providers via Providers.asDaggerProvider so one constructor serves both
   * overloads.
   */
  public static NetworkingModule_ProvideRetrofitFactory create(NetworkingModule module,
      javax.inject.Provider<OkHttpClient> okHttpClientProvider,
      javax.inject.Provider<String> baseUrlProvider) {
    return new NetworkingModule_ProvideRetrofitFactory(module, Providers.asDaggerProvider(okHttpClientProvider), Providers.asDaggerProvider(baseUrlProvider));
  }

  public static NetworkingModule_ProvideRetrofitFactory create(NetworkingModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<String> baseUrlProvider) {
    return new NetworkingModule_ProvideRetrofitFactory(module, okHttpClientProvider, baseUrlProvider);
  }

  public static Retrofit provideRetrofit(NetworkingModule instance, OkHttpClient okHttpClient,
      String baseUrl) {
    // checkNotNullFromProvides rejects a null Retrofit from the module.
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(okHttpClient, baseUrl));
  }
}
