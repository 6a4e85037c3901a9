/*
 * Assembles an OkHttpClient that also depends on an IFRService: get resolves an OAuth, an
 * IFRService and a ClientHeadersProvider from three providers and passes them to
 * NetworkingModule.provideOkHttpClientFR. It differs from
 * NetworkingModule_ProvideOkHttpClientFactory only in that extra IFRService argument and the
 * module method it calls. Each get re-reads all three providers and calls the module again, so
 * nothing is cached here.
 */
package com.selnonia.generic.myaccountlibrary.networking;

import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.OAuth;
import com.pelvatix.nsafr.services.IFRService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import okhttp3.OkHttpClient;

public final class NetworkingModule_ProvideOkHttpClientFRFactory implements Factory<OkHttpClient> {
  private final NetworkingModule module;

  private final Provider<OAuth> oAuthProvider;

  private final Provider<IFRService> frServiceProvider;

  private final Provider<ClientHeadersProvider> clientHeadersProvider;

  public NetworkingModule_ProvideOkHttpClientFRFactory(NetworkingModule module,
      Provider<OAuth> oAuthProvider, Provider<IFRService> frServiceProvider,
      Provider<ClientHeadersProvider> clientHeadersProvider) {
    this.module = module;
    this.oAuthProvider = oAuthProvider;
    this.frServiceProvider = frServiceProvider;
    this.clientHeadersProvider = clientHeadersProvider;
  }

  @Override
  public OkHttpClient get() {
    // Java evaluates arguments left to right, so the OAuth provider runs before the IFRService and
    // header providers; if one throws, the later ones are not called.
    return provideOkHttpClientFR(module, oAuthProvider.get(), frServiceProvider.get(), clientHeadersProvider.get());
  }

  /**
   * Each javax.inject.Provider is wrapped with Providers.asDaggerProvider, so the fields are only
   * ever Dagger providers.
   */
  public static NetworkingModule_ProvideOkHttpClientFRFactory create(NetworkingModule module,
      javax.inject.Provider<OAuth> oAuthProvider,
      javax.inject.Provider<IFRService> frServiceProvider,
      javax.inject.Provider<ClientHeadersProvider> clientHeadersProvider) {
    return new NetworkingModule_ProvideOkHttpClientFRFactory(module, Providers.asDaggerProvider(oAuthProvider), Providers.asDaggerProvider(frServiceProvider), Providers.asDaggerProvider(clientHeadersProvider));
  }

  public static NetworkingModule_ProvideOkHttpClientFRFactory create(NetworkingModule module,
      Provider<OAuth> oAuthProvider, Provider<IFRService> frServiceProvider,
      Provider<ClientHeadersProvider> clientHeadersProvider) {
    return new NetworkingModule_ProvideOkHttpClientFRFactory(module, oAuthProvider, frServiceProvider, clientHeadersProvider);
  }

  public static OkHttpClient provideOkHttpClientFR(NetworkingModule instance, OAuth oAuth,
      IFRService frService, ClientHeadersProvider clientHeadersProvider) {
    // checkNotNullFromProvides turns a null client from the module into an exception here.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClientFR(oAuth, frService, clientHeadersProvider));
  }
}
