/*
 * Supplies FRService objects to Dagger. get() pulls a Context from the stored provider and hands
 * it to newInstance, which calls the constructor, so every get() yields a new FRService.
 */
package com.pelvatix.nsafr;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class FRService_Factory implements Factory<FRService> {
  private final Provider<Context> contextProvider;

  public FRService_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FRService get() {
    return newInstance(contextProvider.get());
  }

  /**
   * Adapts a javax.inject provider into Dagger's own Provider type before storing it.
   */
  public static FRService_Factory create(javax.inject.Provider<Context> contextProvider) {
    return new FRService_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static FRService_Factory create(Provider<Context> contextProvider) {
    return new FRService_Factory(contextProvider);
  }

  public static FRService newInstance(Context context) {
    return new FRService(context);
  }
}
