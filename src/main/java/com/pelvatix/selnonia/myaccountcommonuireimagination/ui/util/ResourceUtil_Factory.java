/*
 * Supplies ResourceUtil objects to Dagger from a Context provider, asking it for a Context and
 * constructing a new ResourceUtil on every get(). The two create overloads differ only in whether
 * a javax.inject provider must first be wrapped by Providers.asDaggerProvider.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.util;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class ResourceUtil_Factory implements Factory<ResourceUtil> {
  private final Provider<Context> contextProvider;

  public ResourceUtil_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ResourceUtil get() {
    return newInstance(contextProvider.get());
  }

  public static ResourceUtil_Factory create(javax.inject.Provider<Context> contextProvider) {
    return new ResourceUtil_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static ResourceUtil_Factory create(Provider<Context> contextProvider) {
    return new ResourceUtil_Factory(contextProvider);
  }

  public static ResourceUtil newInstance(Context context) {
    return new ResourceUtil(context);
  }
}
