/*
 * Hands the SelnoniaLogger from CommonModule to Dagger. get() and the static provideSelnoniaLogger
 * both end in the module's provideSelnoniaLogger, and checkNotNullFromProvides throws rather than
 * pass on a null logger. create only wraps the module.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.di;

import com.selnonia.generic.myaccountlibrary.SelnoniaLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonModule_ProvideSelnoniaLoggerFactory implements Factory<SelnoniaLogger> {
  private final CommonModule module;

  public CommonModule_ProvideSelnoniaLoggerFactory(CommonModule module) {
    this.module = module;
  }

  @Override
  public SelnoniaLogger get() {
    return provideSelnoniaLogger(module);
  }

  public static CommonModule_ProvideSelnoniaLoggerFactory create(CommonModule module) {
    return new CommonModule_ProvideSelnoniaLoggerFactory(module);
  }

  public static SelnoniaLogger provideSelnoniaLogger(CommonModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSelnoniaLogger());
  }
}
