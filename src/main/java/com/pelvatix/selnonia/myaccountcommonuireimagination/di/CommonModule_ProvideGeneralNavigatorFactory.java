/*
 * Supplies GeneralNavigator to the Dagger graph by calling CommonModule.provideGeneralNavigator.
 * get() and the static create and provideGeneralNavigator helpers all lead to that one module
 * call. Preconditions.checkNotNullFromProvides throws if the module returns null.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.di;

import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.GeneralNavigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonModule_ProvideGeneralNavigatorFactory implements Factory<GeneralNavigator> {
  private final CommonModule module;

  public CommonModule_ProvideGeneralNavigatorFactory(CommonModule module) {
    this.module = module;
  }

  @Override
  public GeneralNavigator get() {
    // Calls the module on every get(); this class keeps no instance itself.
    return provideGeneralNavigator(module);
  }

  public static CommonModule_ProvideGeneralNavigatorFactory create(CommonModule module) {
    return new CommonModule_ProvideGeneralNavigatorFactory(module);
  }

  public static GeneralNavigator provideGeneralNavigator(CommonModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGeneralNavigator());
  }
}
