package com.selnonia.generic.myaccountlibrary.networking;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the Processor from NetworkingModule.provideProcessor, calling the module on each get()
 * and keeping nothing; a null result throws here rather than being handed to the injection site.
 */
public final class NetworkingModule_ProvideProcessorFactory implements Factory<Processor> {
  private final NetworkingModule module;

  public NetworkingModule_ProvideProcessorFactory(NetworkingModule module) {
    this.module = module;
  }

  @Override
  public Processor get() {
    return provideProcessor(module);
  }

  public static NetworkingModule_ProvideProcessorFactory create(NetworkingModule module) {
    return new NetworkingModule_ProvideProcessorFactory(module);
  }

  public static Processor provideProcessor(NetworkingModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideProcessor());
  }
}
