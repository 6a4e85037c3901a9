/*
 * Supplies GenericViewModel to Dagger from a token-service repository provider and a navigator
 * provider. The create overloads build the factory from either javax.inject or Dagger providers.
 * Each get() reads both providers and delegates to newInstance, which calls the constructor.
 * Because no instance is kept, repeated get() calls give separate view models.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common;

import com.selnonia.generic.myaccountlibrary.activation.repository.ITokenServiceRepository;
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.GeneralNavigator;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class GenericViewModel_Factory implements Factory<GenericViewModel> {
  private final Provider<ITokenServiceRepository> tokenServiceRepositoryProvider;

  private final Provider<GeneralNavigator> navigatorProvider;

  public GenericViewModel_Factory(
      Provider<ITokenServiceRepository> tokenServiceRepositoryProvider,
      Provider<GeneralNavigator> navigatorProvider) {
    this.tokenServiceRepositoryProvider = tokenServiceRepositoryProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public GenericViewModel get() {
    // Arguments reach newInstance in the constructor's order, repository first and navigator
    // second.
    return newInstance(tokenServiceRepositoryProvider.get(), navigatorProvider.get());
  }

  public static GenericViewModel_Factory create(
      javax.inject.Provider<ITokenServiceRepository> tokenServiceRepositoryProvider,
      javax.inject.Provider<GeneralNavigator> navigatorProvider) {
    // Both javax.inject providers are converted with Providers.asDaggerProvider before
    // construction. That way the fields always hold Dagger providers, whichever overload was used.
    return new GenericViewModel_Factory(Providers.asDaggerProvider(tokenServiceRepositoryProvider), Providers.asDaggerProvider(navigatorProvider));
  }

  public static GenericViewModel_Factory create(
      Provider<ITokenServiceRepository> tokenServiceRepositoryProvider,
      Provider<GeneralNavigator> navigatorProvider) {
    return new GenericViewModel_Factory(tokenServiceRepositoryProvider, navigatorProvider);
  }

  /**
   * Builds the view model directly from supplied values and never touches the providers.
   */
  public static GenericViewModel newInstance(ITokenServiceRepository tokenServiceRepository,
      GeneralNavigator navigator) {
    return new GenericViewModel(tokenServiceRepository, navigator);
  }
}
