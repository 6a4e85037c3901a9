/*
 * Creates SupportViewModel for Dagger from one provider of the common UI global values. Each get()
 * fetches a fresh value from that provider and passes it to newInstance, so no view model is
 * reused between calls. The create overloads take either provider type and end in the same
 * constructor.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.bottomnavbar;

import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.CommonUIGlobalValuesV2Interface;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class SupportViewModel_Factory implements Factory<SupportViewModel> {
  private final Provider<CommonUIGlobalValuesV2Interface> commonUIGlobalValuesProvider;

  public SupportViewModel_Factory(
      Provider<CommonUIGlobalValuesV2Interface> commonUIGlobalValuesProvider) {
    this.commonUIGlobalValuesProvider = commonUIGlobalValuesProvider;
  }

  @Override
  public SupportViewModel get() {
    return newInstance(commonUIGlobalValuesProvider.get());
  }

  public static SupportViewModel_Factory create(
      javax.inject.Provider<CommonUIGlobalValuesV2Interface> commonUIGlobalValuesProvider) {
    // The javax.inject provider is adapted with Providers.asDaggerProvider to match the field's
    // Dagger type.
    return new SupportViewModel_Factory(Providers.asDaggerProvider(commonUIGlobalValuesProvider));
  }

  public static SupportViewModel_Factory create(
      Provider<CommonUIGlobalValuesV2Interface> commonUIGlobalValuesProvider) {
    return new SupportViewModel_Factory(commonUIGlobalValuesProvider);
  }

  public static SupportViewModel newInstance(
      CommonUIGlobalValuesV2Interface commonUIGlobalValues) {
    // Only this method invokes the SupportViewModel constructor.
    return new SupportViewModel(commonUIGlobalValues);
  }
}
