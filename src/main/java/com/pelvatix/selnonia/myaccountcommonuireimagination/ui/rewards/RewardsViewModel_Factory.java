/*
 * Builds RewardsViewModel instances for Dagger from three providers: the global values, the token
 * service repository and the navigator. Either create overload makes a factory that stores the
 * providers. Each get() then pulls a fresh value from every provider and hands them to
 * newInstance, which calls the constructor. The factory keeps no view model itself, so every get()
 * returns a new one.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.rewards;

import com.selnonia.generic.myaccountlibrary.activation.repository.ITokenServiceRepository;
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.CommonUIGlobalValuesV2Interface;
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.GeneralNavigator;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class RewardsViewModel_Factory implements Factory<RewardsViewModel> {
  /**
   * Providers are stored instead of their values, so each dependency is resolved at every get()
   * rather than when the factory is built.
   */
  private final Provider<CommonUIGlobalValuesV2Interface> commonUIGlobalValuesProvider;

  private final Provider<ITokenServiceRepository> tokenServiceRepositoryProvider;

  private final Provider<GeneralNavigator> navigatorProvider;

  public RewardsViewModel_Factory(
      Provider<CommonUIGlobalValuesV2Interface> commonUIGlobalValuesProvider,
      Provider<ITokenServiceRepository> tokenServiceRepositoryProvider,
      Provider<GeneralNavigator> navigatorProvider) {
    this.commonUIGlobalValuesProvider = commonUIGlobalValuesProvider;
    this.tokenServiceRepositoryProvider = tokenServiceRepositoryProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public RewardsViewModel get() {
    // Every call asks all three providers again, so whether these dependencies are shared depends
    // on how the providers are scoped, not on this class.
    return newInstance(commonUIGlobalValuesProvider.get(), tokenServiceRepositoryProvider.get(), navigatorProvider.get());
  }

  /**
   * Accepts javax.inject providers and wraps each with Providers.asDaggerProvider, so callers
   * holding either provider type end up with the same kind of factory.
   */
  public static RewardsViewModel_Factory create(
      javax.inject.Provider<CommonUIGlobalValuesV2Interface> commonUIGlobalValuesProvider,
      javax.inject.Provider<ITokenServiceRepository> tokenServiceRepositoryProvider,
      javax.inject.Provider<GeneralNavigator> navigatorProvider) {
    return new RewardsViewModel_Factory(Providers.asDaggerProvider(commonUIGlobalValuesProvider), Providers.asDaggerProvider(tokenServiceRepositoryProvider), Providers.asDaggerProvider(navigatorProvider));
  }

  public static RewardsViewModel_Factory create(
      Provider<CommonUIGlobalValuesV2Interface> commonUIGlobalValuesProvider,
      Provider<ITokenServiceRepository> tokenServiceRepositoryProvider,
      Provider<GeneralNavigator> navigatorProvider) {
    return new RewardsViewModel_Factory(commonUIGlobalValuesProvider, tokenServiceRepositoryProvider, navigatorProvider);
  }

  public static RewardsViewModel newInstance(CommonUIGlobalValuesV2Interface cuigvvi,
      ITokenServiceRepository iTokenServiceRepository, GeneralNavigator navigator) {
    return new RewardsViewModel(cuigvvi, iTokenServiceRepository, navigator);
  }
}
