/*
 * Fills the injectable fields of a CollectPinActivity from Dagger providers. Four values (logger,
 * login view model, global library values, FR service) go through the
 * BaseUIActivity_MembersInjector static setters that serve the base activity's fields. The account
 * balance repository is written to the activity's own field. Either create factory builds an
 * injector that holds one provider per dependency. injectMembers then asks each provider for its
 * value on every call.
 */
package com.selnonia.generic.myaccountcommonui.activity.activation;

import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity_MembersInjector;
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger;
import com.selnonia.generic.myaccountlibrary.accountbalance.repository.IAccountBalanceRepository;
import com.pelvatix.nsafr.services.IFRService;
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.GlobalLibraryValuesV2Interface;
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login.LoginViewModel;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class CollectPinActivity_MembersInjector implements MembersInjector<CollectPinActivity> {
  /**
   * Providers are kept instead of resolved values, so every injectMembers call fetches its
   * dependencies at the moment of injection rather than when the injector is built.
   */
  private final Provider<SelnoniaLogger> tfLoggerProvider;

  private final Provider<LoginViewModel> loginViewModelProvider;

  private final Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider;

  private final Provider<IFRService> frServiceProvider;

  private final Provider<IAccountBalanceRepository> accountBalanceRepositoryProvider;

  public CollectPinActivity_MembersInjector(Provider<SelnoniaLogger> tfLoggerProvider,
      Provider<LoginViewModel> loginViewModelProvider,
      Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      Provider<IFRService> frServiceProvider,
      Provider<IAccountBalanceRepository> accountBalanceRepositoryProvider) {
    this.tfLoggerProvider = tfLoggerProvider;
    this.loginViewModelProvider = loginViewModelProvider;
    this.globalLibraryValuesProvider = globalLibraryValuesProvider;
    this.frServiceProvider = frServiceProvider;
    this.accountBalanceRepositoryProvider = accountBalanceRepositoryProvider;
  }

  /**
   * Factory for dagger.internal.Provider arguments; it passes them to the constructor unchanged.
   */
  public static MembersInjector<CollectPinActivity> create(
      Provider<SelnoniaLogger> tfLoggerProvider, Provider<LoginViewModel> loginViewModelProvider,
      Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      Provider<IFRService> frServiceProvider,
      Provider<IAccountBalanceRepository> accountBalanceRepositoryProvider) {
    return new CollectPinActivity_MembersInjector(tfLoggerProvider, loginViewModelProvider, globalLibraryValuesProvider, frServiceProvider, accountBalanceRepositoryProvider);
  }

  /**
   * Writes the field directly, so the field cannot be private to CollectPinActivity. Being static,
   * it can also set just this one dependency without building an injector.
   */
  public static void injectAccountBalanceRepository(CollectPinActivity instance,
      IAccountBalanceRepository accountBalanceRepository) {
    instance.accountBalanceRepository = accountBalanceRepository;
  }

  @Override
  public void injectMembers(CollectPinActivity instance) {
    // Base-class fields are set first in this fixed order and the activity's own field last. Each
    // get() runs in turn, so a provider that throws leaves every later field unset.
    BaseUIActivity_MembersInjector.injectTfLogger(instance, tfLoggerProvider.get());
    BaseUIActivity_MembersInjector.injectLoginViewModel(instance, loginViewModelProvider.get());
    BaseUIActivity_MembersInjector.injectGlobalLibraryValues(instance, globalLibraryValuesProvider.get());
    BaseUIActivity_MembersInjector.injectFrService(instance, frServiceProvider.get());
    injectAccountBalanceRepository(instance, accountBalanceRepositoryProvider.get());
  }

  /**
   * Overload for javax.inject.Provider arguments. Each one is adapted by
   * Providers.asDaggerProvider before reaching the same constructor, so both factories give
   * injectors that behave alike.
   */
  public static MembersInjector<CollectPinActivity> create(
      javax.inject.Provider<SelnoniaLogger> tfLoggerProvider,
      javax.inject.Provider<LoginViewModel> loginViewModelProvider,
      javax.inject.Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      javax.inject.Provider<IFRService> frServiceProvider,
      javax.inject.Provider<IAccountBalanceRepository> accountBalanceRepositoryProvider) {
    return new CollectPinActivity_MembersInjector(Providers.asDaggerProvider(tfLoggerProvider), Providers.asDaggerProvider(loginViewModelProvider), Providers.asDaggerProvider(globalLibraryValuesProvider), Providers.asDaggerProvider(frServiceProvider), Providers.asDaggerProvider(accountBalanceRepositoryProvider));
  }
}
