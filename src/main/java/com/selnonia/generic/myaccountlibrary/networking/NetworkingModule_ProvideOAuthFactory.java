/*
 * Produces OAuth objects by reading a base URL from the injected String provider and passing it to
 * NetworkingModule.provideOAuth. The URL is fetched on each get and the module method is invoked
 * again each time, since this class keeps no result.
 */
package com.selnonia.generic.myaccountlibrary.networking;

import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.OAuth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class NetworkingModule_ProvideOAuthFactory implements Factory<OAuth> {
  private final NetworkingModule module;

  private final Provider<String> baseUrlProvider;

  public NetworkingModule_ProvideOAuthFactory(NetworkingModule module,
      Provider<String> baseUrlProvider) {
    this.module = module;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public OAuth get() {
    return provideOAuth(module, baseUrlProvider.get());
  }

  /**
   * Wraps a javax.inject.Provider via Providers.asDaggerProvider so both provider kinds lead to
   * the same constructor.
   */
  public static NetworkingModule_ProvideOAuthFactory create(NetworkingModule module,
      javax.inject.Provider<String> baseUrlProvider) {
    return new NetworkingModule_ProvideOAuthFactory(module, Providers.asDaggerProvider(baseUrlProvider));
  }

  public static NetworkingModule_ProvideOAuthFactory create(NetworkingModule module,
      Provider<String> baseUrlProvider) {
    return new NetworkingModule_ProvideOAuthFactory(module, baseUrlProvider);
  }

  public static OAuth provideOAuth(NetworkingModule instance, String baseUrl) {
    // Throws through checkNotNullFromProvides if the module returns a null OAuth.
    return Preconditions.checkNotNullFromProvides(instance.provideOAuth(baseUrl));
  }
}
