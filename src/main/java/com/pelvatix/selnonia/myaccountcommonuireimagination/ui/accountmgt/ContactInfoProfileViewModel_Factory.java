/*
 * Produces ContactInfoProfileViewModel objects for Dagger from a token service repository and a
 * GeneralNavigator. The factory holds one provider for each. get() resolves both and passes them
 * to newInstance, which calls the constructor directly. A new view model is created on every call.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.accountmgt;

import com.selnonia.generic.myaccountlibrary.activation.repository.ITokenServiceRepository;
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.GeneralNavigator;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class ContactInfoProfileViewModel_Factory implements Factory<ContactInfoProfileViewModel> {
  private final Provider<ITokenServiceRepository> tokenServiceRepositoryProvider;

  private final Provider<GeneralNavigator> navigatorProvider;

  public ContactInfoProfileViewModel_Factory(
      Provider<ITokenServiceRepository> tokenServiceRepositoryProvider,
      Provider<GeneralNavigator> navigatorProvider) {
    this.tokenServiceRepositoryProvider = tokenServiceRepositoryProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public ContactInfoProfileViewModel get() {
    // The repository is resolved before the navigator on each call. Both values come fresh from
    // their providers, so this factory keeps neither.
    return newInstance(tokenServiceRepositoryProvider.get(), navigatorProvider.get());
  }

  public static ContactInfoProfileViewModel_Factory create(
      javax.inject.Provider<ITokenServiceRepository> tokenServiceRepositoryProvider,
      javax.inject.Provider<GeneralNavigator> navigatorProvider) {
    // Both javax.inject providers are adapted to Dagger's internal Provider type so the
    // constructor receives a uniform type.
    return new ContactInfoProfileViewModel_Factory(Providers.asDaggerProvider(tokenServiceRepositoryProvider), Providers.asDaggerProvider(navigatorProvider));
  }

  public static ContactInfoProfileViewModel_Factory create(
      Provider<ITokenServiceRepository> tokenServiceRepositoryProvider,
      Provider<GeneralNavigator> navigatorProvider) {
    return new ContactInfoProfileViewModel_Factory(tokenServiceRepositoryProvider, navigatorProvider);
  }

  /**
   * This method performs plain construction with the given arguments and no null checks. Callers
   * that already hold the dependencies can use it without providers.
   */
  public static ContactInfoProfileViewModel newInstance(
      ITokenServiceRepository tokenServiceRepository, GeneralNavigator navigator) {
    return new ContactInfoProfileViewModel(tokenServiceRepository, navigator);
  }
}
