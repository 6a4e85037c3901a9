/*
 * Supplies an OkHttpClient by resolving OAuth and ClientHeadersProvider from their providers and
 * passing both to NetworkingModule.provideOkHttpClient. Unlike
 * NetworkingModule_ProvideOkHttpClientFRFactory it takes no IFRService. Nothing is cached: each
 * get reads both providers and calls the module method again.
 */
package com.selnonia.generic.myaccountlibrary.networking;

import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.OAuth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import okhttp3.OkHttpClient;

public final class NetworkingModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkingModule module;

  private final Provider<OAuth> oAuthProvider;

  private final Provider<ClientHeadersProvider> clientHeadersProvider;

  public NetworkingModule_ProvideOkHttpClientFactory(NetworkingModule module,
      Provider<OAuth> oAuthProvider, Provider<ClientHeadersProvider> clientHeadersProvider) {
    this.module = module;
    this.oAuthProvider = oAuthProvider;
    this.clientHeadersProvider = clientHeadersProvider;
  }

  @Override
  public OkHttpClient get() {
    // OAuth is requested before the header provider because Java evaluates arguments left to
    // right; a failure in the first skips the second.
    return provideOkHttpClient(module, oAuthProvider.get(), clientHeadersProvider.get());
  }

  /**
   * Converts javax.inject providers with Providers.asDaggerProvider; the sibling overload accepts
   * Dagger providers unchanged.
   */
  public static NetworkingModule_ProvideOkHttpClientFactory create(NetworkingModule module,
      javax.inject.Provider<OAuth> oAuthProvider,
      javax.inject.Provider<ClientHeadersProvider> clientHeadersProvider) {
    return new NetworkingModule_ProvideOkHttpClientFactory(module, Providers.asDaggerProvider(oAuthProvider), Providers.asDaggerProvider(clientHeadersProvider));
  }

  public static NetworkingModule_ProvideOkHttpClientFactory create(NetworkingModule module,
      Provider<OAuth> oAuthProvider, Provider<ClientHeadersProvider> clientHeadersProvider) {
    return new NetworkingModule_ProvideOkHttpClientFactory(module, oAuthProvider, clientHeadersProvider);
  }

  public static OkHttpClient provideOkHttpClient(NetworkingModule instance, OAuth oAuth,
      ClientHeadersProvider clientHeadersProvider) {
    // A null client from the module makes checkNotNullFromProvides throw.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(oAuth, clientHeadersProvider));
  }
}
