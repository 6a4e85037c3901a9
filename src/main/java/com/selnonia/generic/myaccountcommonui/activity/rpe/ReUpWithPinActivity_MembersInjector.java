/*
 * Fills the injected fields of a ReUpWithPinActivity from five providers. Either create overload
 * builds the injector; the javax.inject overload first wraps each provider with
 * Providers.asDaggerProvider. injectMembers takes one value from each provider and passes the four
 * base-class values to BaseUIActivity_MembersInjector. It then sets the activity's own repository
 * field through injectAccountBalanceRepository. Providers are only stored when the injector is
 * built, and nothing is created until injectMembers runs.
 */
package com.selnonia.generic.myaccountcommonui.activity.rpe;

import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity_MembersInjector;
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger;
import com.pelvatix.nsafr.services.IFRService;
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.GlobalLibraryValuesV2Interface;
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login.LoginViewModel;
import com.selnonia.generic.myaccountlibrary.accountbalance.repository.AccountBalanceRepository;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class ReUpWithPinActivity_MembersInjector implements MembersInjector<ReUpWithPinActivity> {
  /**
   * One provider per injected field. get() is called once per injectMembers call, so whether two
   * activities share an instance depends on that provider's binding, not on this class.
   */
  private final Provider<SelnoniaLogger> tfLoggerProvider;

  private final Provider<LoginViewModel> loginViewModelProvider;

  private final Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider;

  private final Provider<IFRService> frServiceProvider;

  private final Provider<AccountBalanceRepository> accountBalanceRepositoryProvider;


  /**
   * Only stores the providers and calls none of them. The order is fixed: the four base-class
   * providers, then the repository.
   */
  public ReUpWithPinActivity_MembersInjector(Provider<SelnoniaLogger> tfLoggerProvider,
      Provider<LoginViewModel> loginViewModelProvider,
      Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      Provider<IFRService> frServiceProvider, Provider<AccountBalanceRepository> accountBalanceRepositoryProvider) {
    this.tfLoggerProvider = tfLoggerProvider;
    this.loginViewModelProvider = loginViewModelProvider;
    this.globalLibraryValuesProvider = globalLibraryValuesProvider;
    this.frServiceProvider = frServiceProvider;
    this.accountBalanceRepositoryProvider = accountBalanceRepositoryProvider;
  }

  public static MembersInjector<ReUpWithPinActivity> create(Provider<SelnoniaLogger> tfLoggerProvider,
      Provider<LoginViewModel> loginViewModelProvider,
      Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      Provider<IFRService> frServiceProvider, Provider<AccountBalanceRepository> accountBalanceRepositoryProvider) {
    return new ReUpWithPinActivity_MembersInjector(tfLoggerProvider, loginViewModelProvider, globalLibraryValuesProvider, frServiceProvider, accountBalanceRepositoryProvider);
  }

  /**
   * Overload for callers holding javax.inject providers. Each provider is adapted with
   * Providers.asDaggerProvider, so the fields keep a single provider type.
   */
  public static MembersInjector<ReUpWithPinActivity> create(
      javax.inject.Provider<SelnoniaLogger> tfLoggerProvider,
      javax.inject.Provider<LoginViewModel> loginViewModelProvider,
      javax.inject.Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      javax.inject.Provider<IFRService> frServiceProvider,
      javax.inject.Provider<AccountBalanceRepository> accountBalanceRepositoryProvider) {
    return new ReUpWithPinActivity_MembersInjector(Providers.asDaggerProvider(tfLoggerProvider), Providers.asDaggerProvider(loginViewModelProvider), Providers.asDaggerProvider(globalLibraryValuesProvider), Providers.asDaggerProvider(frServiceProvider), Providers.asDaggerProvider(accountBalanceRepositoryProvider));
  }

  /**
   * The four base-class fields are set first, in a fixed order, and this activity's own field
   * comes last.
   */
  @Override
  public void injectMembers(ReUpWithPinActivity instance) {
    BaseUIActivity_MembersInjector.injectTfLogger(instance, tfLoggerProvider.get());
    BaseUIActivity_MembersInjector.injectLoginViewModel(instance, loginViewModelProvider.get());
    BaseUIActivity_MembersInjector.injectGlobalLibraryValues(instance, globalLibraryValuesProvider.get());
    BaseUIActivity_MembersInjector.injectFrService(instance, frServiceProvider.get());
    // Goes through the static setter below rather than writing the field inline.
    ReUpWithPinActivity_MembersInjector.injectAccountBalanceRepository(instance, accountBalanceRepositoryProvider.get());
  }

  /**
   * A plain field write with no null check, so a null returned by the provider is stored as is.
   */
  public static void injectAccountBalanceRepository(ReUpWithPinActivity instance, AccountBalanceRepository accountBalanceRepository) {
    instance.accountBalanceRepository = accountBalanceRepository;
  }
}
