package com.selnonia.generic.myaccountlibrary.networking;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the DispatcherProvider returned by NetworkingModule.provideDispatcher, asking the
 * module on every get() without caching; a null return throws here instead of being injected.
 */
public final class NetworkingModule_ProvideDispatcherFactory implements Factory<DispatcherProvider> {
  private final NetworkingModule module;

  public NetworkingModule_ProvideDispatcherFactory(NetworkingModule module) {
    this.module = module;
  }

  @Override
  public DispatcherProvider get() {
    return provideDispatcher(module);
  }

  public static NetworkingModule_ProvideDispatcherFactory create(NetworkingModule module) {
    return new NetworkingModule_ProvideDispatcherFactory(module);
  }

  public static DispatcherProvider provideDispatcher(NetworkingModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDispatcher());
  }
}
