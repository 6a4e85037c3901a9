/*
 * Exposes AppModule's SpiceManager to Dagger. get() delegates to
 * AppModule.INSTANCE.providesSpiceManager() and throws NullPointerException if it returns null.
 */
package com.selnonia.total.myaccount.di;

import com.octo.android.robospice.SpiceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesSpiceManagerFactory implements Factory<SpiceManager> {
  @Override
  public SpiceManager get() {
    return providesSpiceManager();
  }

  public static AppModule_ProvidesSpiceManagerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SpiceManager providesSpiceManager() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesSpiceManager());
  }

  /**
   * Created lazily on the first create() call. Class initialization runs once, so all callers
   * share one factory.
   */
  private static final class InstanceHolder {
    static final AppModule_ProvidesSpiceManagerFactory INSTANCE = new AppModule_ProvidesSpiceManagerFactory();
  }
}
