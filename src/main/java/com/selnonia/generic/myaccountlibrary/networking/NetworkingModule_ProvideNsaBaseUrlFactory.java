/*
 * Returns the string from NetworkingModule.provideNsaBaseUrl on every get call, holding only the
 * module and no cached value.
 */
package com.selnonia.generic.myaccountlibrary.networking;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkingModule_ProvideNsaBaseUrlFactory implements Factory<String> {
  private final NetworkingModule module;

  public NetworkingModule_ProvideNsaBaseUrlFactory(NetworkingModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideNsaBaseUrl(module);
  }

  public static NetworkingModule_ProvideNsaBaseUrlFactory create(NetworkingModule module) {
    return new NetworkingModule_ProvideNsaBaseUrlFactory(module);
  }

  public static String provideNsaBaseUrl(NetworkingModule instance) {
    // A null URL from the module is rejected by checkNotNullFromProvides rather than passed on to
    // consumers.
    return Preconditions.checkNotNullFromProvides(instance.provideNsaBaseUrl());
  }
}
