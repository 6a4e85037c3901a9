/*
 * Supplies the base URL string from NetworkingModule.provideBaseUrl, asking the module again on
 * every get(); a null URL throws here rather than reaching whatever is built from it.
 */
package com.selnonia.generic.myaccountlibrary.networking;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkingModule_ProvideBaseUrlFactory implements Factory<String> {
  private final NetworkingModule module;

  public NetworkingModule_ProvideBaseUrlFactory(NetworkingModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideBaseUrl(module);
  }

  public static NetworkingModule_ProvideBaseUrlFactory create(NetworkingModule module) {
    return new NetworkingModule_ProvideBaseUrlFactory(module);
  }

  public static String provideBaseUrl(NetworkingModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideBaseUrl());
  }
}
