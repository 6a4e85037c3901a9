/*
 * Hands Dagger a ClientHeadersProvider by calling NetworkingModule.provideClientHeadersProvider on
 * every get, with no inputs and no caching in this class.
 */
package com.selnonia.generic.myaccountlibrary.networking;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkingModule_ProvideClientHeadersProviderFactory implements Factory<ClientHeadersProvider> {
  private final NetworkingModule module;

  public NetworkingModule_ProvideClientHeadersProviderFactory(NetworkingModule module) {
    this.module = module;
  }

  @Override
  public ClientHeadersProvider get() {
    return provideClientHeadersProvider(module);
  }

  public static NetworkingModule_ProvideClientHeadersProviderFactory create(NetworkingModule module) {
    return new NetworkingModule_ProvideClientHeadersProviderFactory(module);
  }

  public static ClientHeadersProvider provideClientHeadersProvider(NetworkingModule instance) {
    // A null result from the module method makes checkNotNullFromProvides throw instead of
    // returning null.
    return Preconditions.checkNotNullFromProvides(instance.provideClientHeadersProvider());
  }
}
