/*
 * Produces AppUpdateViewModel for Dagger from a single provider of the common UI global values.
 * Each call to get() asks that provider for a value and passes it to newInstance, so every call
 * builds a new view model. The two create overloads differ only in which provider type they
 * accept.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.appupdate;

import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.CommonUIGlobalValuesV2Interface;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AppUpdateViewModel_Factory implements Factory<AppUpdateViewModel> {
  private final Provider<CommonUIGlobalValuesV2Interface> commonUIGlobalValuesProvider;

  public AppUpdateViewModel_Factory(
      Provider<CommonUIGlobalValuesV2Interface> commonUIGlobalValuesProvider) {
    this.commonUIGlobalValuesProvider = commonUIGlobalValuesProvider;
  }

  @Override
  public AppUpdateViewModel get() {
    return newInstance(commonUIGlobalValuesProvider.get());
  }

  public static AppUpdateViewModel_Factory create(
      javax.inject.Provider<CommonUIGlobalValuesV2Interface> commonUIGlobalValuesProvider) {
    // Wraps the javax.inject provider with Providers.asDaggerProvider so the field can keep
    // Dagger's Provider type.
    return new AppUpdateViewModel_Factory(Providers.asDaggerProvider(commonUIGlobalValuesProvider));
  }

  public static AppUpdateViewModel_Factory create(
      Provider<CommonUIGlobalValuesV2Interface> commonUIGlobalValuesProvider) {
    return new AppUpdateViewModel_Factory(commonUIGlobalValuesProvider);
  }

  public static AppUpdateViewModel newInstance(
      CommonUIGlobalValuesV2Interface commonUIGlobalValues) {
    return new AppUpdateViewModel(commonUIGlobalValues);
  }
}
