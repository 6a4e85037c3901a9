/*
 * Dagger factory that assembles a LoginViewModel from six injected dependencies. The constructor
 * stores one provider per dependency. get asks each provider for a value in constructor order and
 * hands the values to newInstance, which calls the view model constructor. The two create
 * overloads differ only in provider type: one wraps javax.inject providers with
 * Providers.asDaggerProvider, and the other takes Dagger providers directly. The factory keeps no
 * state between calls, so each get yields a separate view model built from whatever the providers
 * return at that moment.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login;

import com.selnonia.generic.myaccountlibrary.SelnoniaLogger;
import com.selnonia.generic.myaccountlibrary.login.repository.ILoginRepository;
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.CommonUIGlobalValuesV2Interface;
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.GlobalLibraryValuesV2Interface;
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.GeneralNavigator;
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.util.ResourceUtil;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  /**
   * Providers are held rather than values so each get pulls its dependencies afresh; whether these
   * are shared or new depends on each provider's own scope.
   */
  private final Provider<SelnoniaLogger> selnoniaLoggerProvider;

  private final Provider<ILoginRepository> loginRepositoryProvider;

  private final Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider;

  private final Provider<CommonUIGlobalValuesV2Interface> commonUIGlobalValuesProvider;

  private final Provider<ResourceUtil> resourceUtilProvider;

  private final Provider<GeneralNavigator> navigatorProvider;

  public LoginViewModel_Factory(Provider<SelnoniaLogger> selnoniaLoggerProvider,
      Provider<ILoginRepository> loginRepositoryProvider,
      Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      Provider<CommonUIGlobalValuesV2Interface> commonUIGlobalValuesProvider,
      Provider<ResourceUtil> resourceUtilProvider, Provider<GeneralNavigator> navigatorProvider) {
    this.selnoniaLoggerProvider = selnoniaLoggerProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.globalLibraryValuesProvider = globalLibraryValuesProvider;
    this.commonUIGlobalValuesProvider = commonUIGlobalValuesProvider;
    this.resourceUtilProvider = resourceUtilProvider;
    this.navigatorProvider = navigatorProvider;
  }

  /**
   * Each call resolves all six providers before constructing, so a provider that throws stops the
   * build and no view model is returned.
   */
  @Override
  public LoginViewModel get() {
    return newInstance(selnoniaLoggerProvider.get(), loginRepositoryProvider.get(), globalLibraryValuesProvider.get(), commonUIGlobalValuesProvider.get(), resourceUtilProvider.get(), navigatorProvider.get());
  }

  /**
   * Overload for javax.inject providers, adapted with Providers.asDaggerProvider so every stored
   * field has the same Provider type.
   */
  public static LoginViewModel_Factory create(
      javax.inject.Provider<SelnoniaLogger> selnoniaLoggerProvider,
      javax.inject.Provider<ILoginRepository> loginRepositoryProvider,
      javax.inject.Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      javax.inject.Provider<CommonUIGlobalValuesV2Interface> commonUIGlobalValuesProvider,
      javax.inject.Provider<ResourceUtil> resourceUtilProvider,
      javax.inject.Provider<GeneralNavigator> navigatorProvider) {
    return new LoginViewModel_Factory(Providers.asDaggerProvider(selnoniaLoggerProvider), Providers.asDaggerProvider(loginRepositoryProvider), Providers.asDaggerProvider(globalLibraryValuesProvider), Providers.asDaggerProvider(commonUIGlobalValuesProvider), Providers.asDaggerProvider(resourceUtilProvider), Providers.asDaggerProvider(navigatorProvider));
  }

  /**
   * Overload taking Dagger providers, which are passed to the constructor without wrapping.
   */
  public static LoginViewModel_Factory create(Provider<SelnoniaLogger> selnoniaLoggerProvider,
      Provider<ILoginRepository> loginRepositoryProvider,
      Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      Provider<CommonUIGlobalValuesV2Interface> commonUIGlobalValuesProvider,
      Provider<ResourceUtil> resourceUtilProvider, Provider<GeneralNavigator> navigatorProvider) {
    return new LoginViewModel_Factory(selnoniaLoggerProvider, loginRepositoryProvider, globalLibraryValuesProvider, commonUIGlobalValuesProvider, resourceUtilProvider, navigatorProvider);
  }

  /**
   * Static entry point that builds the view model from ready values and bypasses providers
   * entirely, so callers that already hold the dependencies need no factory instance.
   */
  public static LoginViewModel newInstance(SelnoniaLogger selnoniaLogger,
      ILoginRepository loginRepository, GlobalLibraryValuesV2Interface globalLibraryValuesV2Int,
      CommonUIGlobalValuesV2Interface commonUIGlobalValuesV2Int, ResourceUtil resourceUtil,
      GeneralNavigator navigator) {
    return new LoginViewModel(selnoniaLogger, loginRepository, globalLibraryValuesV2Int, commonUIGlobalValuesV2Int, resourceUtil, navigator);
  }
}
