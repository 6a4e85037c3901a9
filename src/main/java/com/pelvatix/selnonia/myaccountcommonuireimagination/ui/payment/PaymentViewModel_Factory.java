/*
 * Dagger factory that builds a PaymentViewModel from ten dependencies: a NavigationState, an
 * Account, a logger, a CrashlyticsEventInterface, payment, account and account-balance
 * repositories, and three global-values interfaces. The constructor keeps one provider per
 * dependency in a fixed order. get resolves all ten and passes them by position to newInstance,
 * which calls the PaymentViewModel constructor. Either create overload can build the factory: one
 * wraps javax.inject providers via Providers.asDaggerProvider, and the other accepts Dagger
 * providers as they are. The factory holds no mutable state, so repeated get calls are independent
 * and each returns a new view model.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.payment;

import com.selnonia.generic.myaccountlibrary.SelnoniaLogger;
import com.selnonia.generic.myaccountlibrary.accountbalance.repository.IAccountBalanceRepository;
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.AccountRepositoryInterface;
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.Account;
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.CommonUIGlobalValuesV2Interface;
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.GlobalLibraryValuesV2Interface;
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.GlobalOauthValuesV2Interface;
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.NavigationState;
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.payment.PaymentRepositoryInterface;
import com.pelvatix.selnonia.myaccountcommonuireimagination.urban.CrashlyticsEventInterface;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class PaymentViewModel_Factory implements Factory<PaymentViewModel> {
  /**
   * Navigation state and account come from providers just like the services, so the view model
   * receives whatever those providers return when get runs, not values fixed when the factory was
   * created.
   */
  private final Provider<NavigationState> navigationStateProvider;

  private final Provider<Account> accountProvider;

  private final Provider<SelnoniaLogger> selnoniaLoggerProvider;

  private final Provider<CrashlyticsEventInterface> crashlyticsEventInterfaceProvider;

  private final Provider<PaymentRepositoryInterface> paymentRepositoryInterfaceProvider;

  private final Provider<AccountRepositoryInterface> accountsRepositoryProvider;

  private final Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesV2Provider;

  private final Provider<CommonUIGlobalValuesV2Interface> commonUIGlobalValuesProvider;

  private final Provider<GlobalOauthValuesV2Interface> globalOauthValuesV2Provider;

  /**
   * Named as a service provider but typed as IAccountBalanceRepository; its value becomes the last
   * constructor argument.
   */
  private final Provider<IAccountBalanceRepository> accountBalanceServiceProvider;

  /**
   * Stores the ten providers without calling them, so no dependency is resolved until get runs.
   */
  public PaymentViewModel_Factory(Provider<NavigationState> navigationStateProvider,
      Provider<Account> accountProvider, Provider<SelnoniaLogger> selnoniaLoggerProvider,
      Provider<CrashlyticsEventInterface> crashlyticsEventInterfaceProvider,
      Provider<PaymentRepositoryInterface> paymentRepositoryInterfaceProvider,
      Provider<AccountRepositoryInterface> accountsRepositoryProvider,
      Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesV2Provider,
      Provider<CommonUIGlobalValuesV2Interface> commonUIGlobalValuesProvider,
      Provider<GlobalOauthValuesV2Interface> globalOauthValuesV2Provider,
      Provider<IAccountBalanceRepository> accountBalanceServiceProvider) {
    this.navigationStateProvider = navigationStateProvider;
    this.accountProvider = accountProvider;
    this.selnoniaLoggerProvider = selnoniaLoggerProvider;
    this.crashlyticsEventInterfaceProvider = crashlyticsEventInterfaceProvider;
    this.paymentRepositoryInterfaceProvider = paymentRepositoryInterfaceProvider;
    this.accountsRepositoryProvider = accountsRepositoryProvider;
    this.globalLibraryValuesV2Provider = globalLibraryValuesV2Provider;
    this.commonUIGlobalValuesProvider = commonUIGlobalValuesProvider;
    this.globalOauthValuesV2Provider = globalOauthValuesV2Provider;
    this.accountBalanceServiceProvider = accountBalanceServiceProvider;
  }

  @Override
  public PaymentViewModel get() {
    // Every provider is called once per get, left to right in the constructor's parameter order;
    // if any provider throws, the exception propagates and no view model is built.
    return newInstance(navigationStateProvider.get(), accountProvider.get(), selnoniaLoggerProvider.get(), crashlyticsEventInterfaceProvider.get(), paymentRepositoryInterfaceProvider.get(), accountsRepositoryProvider.get(), globalLibraryValuesV2Provider.get(), commonUIGlobalValuesProvider.get(), globalOauthValuesV2Provider.get(), accountBalanceServiceProvider.get());
  }

  /**
   * Overload for javax.inject providers: each of the ten is wrapped by Providers.asDaggerProvider
   * so the factory stores one Provider type throughout.
   */
  public static PaymentViewModel_Factory create(
      javax.inject.Provider<NavigationState> navigationStateProvider,
      javax.inject.Provider<Account> accountProvider,
      javax.inject.Provider<SelnoniaLogger> selnoniaLoggerProvider,
      javax.inject.Provider<CrashlyticsEventInterface> crashlyticsEventInterfaceProvider,
      javax.inject.Provider<PaymentRepositoryInterface> paymentRepositoryInterfaceProvider,
      javax.inject.Provider<AccountRepositoryInterface> accountsRepositoryProvider,
      javax.inject.Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesV2Provider,
      javax.inject.Provider<CommonUIGlobalValuesV2Interface> commonUIGlobalValuesProvider,
      javax.inject.Provider<GlobalOauthValuesV2Interface> globalOauthValuesV2Provider,
      javax.inject.Provider<IAccountBalanceRepository> accountBalanceServiceProvider) {
    return new PaymentViewModel_Factory(Providers.asDaggerProvider(navigationStateProvider), Providers.asDaggerProvider(accountProvider), Providers.asDaggerProvider(selnoniaLoggerProvider), Providers.asDaggerProvider(crashlyticsEventInterfaceProvider), Providers.asDaggerProvider(paymentRepositoryInterfaceProvider), Providers.asDaggerProvider(accountsRepositoryProvider), Providers.asDaggerProvider(globalLibraryValuesV2Provider), Providers.asDaggerProvider(commonUIGlobalValuesProvider), Providers.asDaggerProvider(globalOauthValuesV2Provider), Providers.asDaggerProvider(accountBalanceServiceProvider));
  }

  /**
   * Overload for callers that already hold Dagger providers, which are stored unwrapped.
   */
  public static PaymentViewModel_Factory create(
      Provider<NavigationState> navigationStateProvider, Provider<Account> accountProvider,
      Provider<SelnoniaLogger> selnoniaLoggerProvider,
      Provider<CrashlyticsEventInterface> crashlyticsEventInterfaceProvider,
      Provider<PaymentRepositoryInterface> paymentRepositoryInterfaceProvider,
      Provider<AccountRepositoryInterface> accountsRepositoryProvider,
      Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesV2Provider,
      Provider<CommonUIGlobalValuesV2Interface> commonUIGlobalValuesProvider,
      Provider<GlobalOauthValuesV2Interface> globalOauthValuesV2Provider,
      Provider<IAccountBalanceRepository> accountBalanceServiceProvider) {
    return new PaymentViewModel_Factory(navigationStateProvider, accountProvider, selnoniaLoggerProvider, crashlyticsEventInterfaceProvider, paymentRepositoryInterfaceProvider, accountsRepositoryProvider, globalLibraryValuesV2Provider, commonUIGlobalValuesProvider, globalOauthValuesV2Provider, accountBalanceServiceProvider);
  }

  /**
   * Builds the view model straight from supplied values for callers that resolve dependencies
   * themselves; some parameter names end in V2Interface, but their types match the provider
   * fields.
   */
  public static PaymentViewModel newInstance(NavigationState navigationState, Account account,
      SelnoniaLogger selnoniaLogger,
      CrashlyticsEventInterface crashlyticsEventInterfaceV2Interface,
      PaymentRepositoryInterface paymentRepositoryInterfaceV2Interface,
      AccountRepositoryInterface accountsRepositoryInterface,
      GlobalLibraryValuesV2Interface globalLibraryValuesV2Interface,
      CommonUIGlobalValuesV2Interface commonUIGlobalValuesV2Interface,
      GlobalOauthValuesV2Interface globalOauthValuesV2Interface,
      IAccountBalanceRepository accountBalanceRepository) {
    // Arguments reach the PaymentViewModel constructor in the same order as the factory's fields.
    return new PaymentViewModel(navigationState, account, selnoniaLogger, crashlyticsEventInterfaceV2Interface, paymentRepositoryInterfaceV2Interface, accountsRepositoryInterface, globalLibraryValuesV2Interface, commonUIGlobalValuesV2Interface, globalOauthValuesV2Interface, accountBalanceRepository);
  }
}
