/*
 * Builds DeviceActivateViewModel instances for Dagger from three providers held as fields. A
 * factory comes from one of the create overloads, which accept either javax.inject or Dagger
 * providers. Its get() then pulls one value from each provider and hands them to newInstance in
 * constructor order. Nothing is cached, so each get() call asks every provider again and yields a
 * new view model.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.activation;

import com.selnonia.generic.myaccountlibrary.activation.repository.ITokenServiceRepository;
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.CommonUIGlobalValuesV2Interface;
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.GeneralNavigator;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class DeviceActivateViewModel_Factory implements Factory<DeviceActivateViewModel> {
  private final Provider<CommonUIGlobalValuesV2Interface> commonUIGlobalValuesProvider;

  private final Provider<ITokenServiceRepository> tokenServiceRepositoryProvider;

  private final Provider<GeneralNavigator> navigatorProvider;

  /**
   * Only stores the providers. No dependency is resolved until get() runs.
   */
  public DeviceActivateViewModel_Factory(
      Provider<CommonUIGlobalValuesV2Interface> commonUIGlobalValuesProvider,
      Provider<ITokenServiceRepository> tokenServiceRepositoryProvider,
      Provider<GeneralNavigator> navigatorProvider) {
    this.commonUIGlobalValuesProvider = commonUIGlobalValuesProvider;
    this.tokenServiceRepositoryProvider = tokenServiceRepositoryProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public DeviceActivateViewModel get() {
    // The three values are passed by position, so their order must match DeviceActivateViewModel's
    // constructor: global values, then token repository, then navigator.
    return newInstance(commonUIGlobalValuesProvider.get(), tokenServiceRepositoryProvider.get(), navigatorProvider.get());
  }

  public static DeviceActivateViewModel_Factory create(
      javax.inject.Provider<CommonUIGlobalValuesV2Interface> commonUIGlobalValuesProvider,
      javax.inject.Provider<ITokenServiceRepository> tokenServiceRepositoryProvider,
      javax.inject.Provider<GeneralNavigator> navigatorProvider) {
    // Each javax.inject provider is wrapped by Providers.asDaggerProvider, so both create
    // overloads can share the one constructor that takes Dagger providers.
    return new DeviceActivateViewModel_Factory(
        Providers.asDaggerProvider(commonUIGlobalValuesProvider),
        Providers.asDaggerProvider(tokenServiceRepositoryProvider),
        Providers.asDaggerProvider(navigatorProvider));
  }

  public static DeviceActivateViewModel_Factory create(
      Provider<CommonUIGlobalValuesV2Interface> commonUIGlobalValuesProvider,
      Provider<ITokenServiceRepository> tokenServiceRepositoryProvider,
      Provider<GeneralNavigator> navigatorProvider) {
    return new DeviceActivateViewModel_Factory(commonUIGlobalValuesProvider, tokenServiceRepositoryProvider, navigatorProvider);
  }

  /**
   * Static, so a view model can be built from values already in hand without going through any
   * provider. It is the only place in this class that calls the constructor.
   */
  public static DeviceActivateViewModel newInstance(
      CommonUIGlobalValuesV2Interface commonUIGlobalValues, ITokenServiceRepository tokenServiceRepository,
      GeneralNavigator navigator) {
    return new DeviceActivateViewModel(commonUIGlobalValues, tokenServiceRepository, navigator);
  }
}
