/*
 * Builds a Retrofit from an OkHttpClient and a base URL string, both read from providers and
 * passed to NetworkingModule.provideRetrofitFR. Which client and which URL arrive depends on the
 * providers given at creation; the field name points at an NSA base URL string, but nothing here
 * enforces that. Nothing is cached between get calls.
 */
package com.selnonia.generic.myaccountlibrary.networking;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkingModule_ProvideRetrofitFRFactory implements Factory<Retrofit> {
  private final NetworkingModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<String> nsaBaseUrlProvider;

  public NetworkingModule_ProvideRetrofitFRFactory(NetworkingModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<String> nsaBaseUrlProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.nsaBaseUrlProvider = nsaBaseUrlProvider;
  }

  @Override
  public Retrofit get() {
    // The client provider is read before the URL provider, following Java's left-to-right argument
    // order.
    return provideRetrofitFR(module, okHttpClientProvider.get(), nsaBaseUrlProvider.get());
  }

  /**
   * Both javax.inject providers go through Providers.asDaggerProvider before construction.
   */
  public static NetworkingModule_ProvideRetrofitFRFactory create(NetworkingModule module,
      javax.inject.Provider<OkHttpClient> okHttpClientProvider,
      javax.inject.Provider<String> nsaBaseUrlProvider) {
    return new NetworkingModule_ProvideRetrofitFRFactory(module, Providers.asDaggerProvider(okHttpClientProvider), Providers.asDaggerProvider(nsaBaseUrlProvider));
  }

  public static NetworkingModule_ProvideRetrofitFRFactory create(NetworkingModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<String> nsaBaseUrlProvider) {
    return new NetworkingModule_ProvideRetrofitFRFactory(module, okHttpClientProvider, nsaBaseUrlProvider);
  }

  public static Retrofit provideRetrofitFR(NetworkingModule instance, OkHttpClient okHttpClient,
      String nsaBaseUrl) {
    // A null Retrofit from the module is turned into an exception by checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofitFR(okHttpClient, nsaBaseUrl));
  }
}
