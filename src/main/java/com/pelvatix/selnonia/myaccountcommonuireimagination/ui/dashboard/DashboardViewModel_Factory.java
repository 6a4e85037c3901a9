/*
 * Builds DashboardViewModel for Dagger from ten providers: the account, a logger, several
 * repositories, three global value holders and an Android Context. A factory comes from either
 * create overload. Its get() reads every provider once and passes the ten values to newInstance,
 * which calls the DashboardViewModel constructor. Only the provider fields persist between calls,
 * so each get() yields a fresh view model built from whatever each provider returns at that
 * moment.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard;

import android.content.Context;

import com.selnonia.generic.myaccountlibrary.SelnoniaLogger;
import com.selnonia.generic.myaccountlibrary.accountbalance.repository.IAccountBalanceRepository;
import com.selnonia.generic.myaccountlibrary.networking.ZeldaRewardsRepositoryInterface;
import com.selnonia.generic.myaccountlibrary.plans.repository.IPlansRepository;
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.AccountRepositoryInterface;
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.Account;
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.CommonUIGlobalValuesV2Interface;
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.GlobalLibraryValuesV2Interface;
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.GlobalOauthValuesV2Interface;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class DashboardViewModel_Factory implements Factory<DashboardViewModel> {
  /**
   * The Account is read from this provider at each get(). A view model therefore receives the
   * value current when it is built, not when the factory was created.
   */
  private final Provider<Account> accountProvider;

  private final Provider<SelnoniaLogger> selnoniaLoggerProvider;

  private final Provider<AccountRepositoryInterface> accountsRepositoryProvider;

  private final Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider;

  private final Provider<CommonUIGlobalValuesV2Interface> commonUIGlobalValuesProvider;

  private final Provider<GlobalOauthValuesV2Interface> globalOauthValuesProvider;

  private final Provider<ZeldaRewardsRepositoryInterface> zeldaRewardsRepositoryProvider;

  private final Provider<IAccountBalanceRepository> accountBalanceRepositoryProvider;

  private final Provider<IPlansRepository> plansRepositoryProvider;

  /**
   * The Context is held through a provider like the other dependencies and is only resolved inside
   * get().
   */
  private final Provider<Context> contextProvider;

  /**
   * Parameters are assigned in the same order they are declared. Both create overloads pass their
   * arguments to this constructor by position, so the orders must stay aligned.
   */
  public DashboardViewModel_Factory(Provider<Account> accountProvider,
      Provider<SelnoniaLogger> selnoniaLoggerProvider,
      Provider<AccountRepositoryInterface> accountsRepositoryProvider,
      Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      Provider<CommonUIGlobalValuesV2Interface> commonUIGlobalValuesProvider,
      Provider<GlobalOauthValuesV2Interface> globalOauthValuesProvider,
      Provider<ZeldaRewardsRepositoryInterface> zeldaRewardsRepositoryProvider,
      Provider<IAccountBalanceRepository> accountBalanceRepositoryProvider,
      Provider<IPlansRepository> plansRepositoryProvider, Provider<Context> contextProvider) {
    this.accountProvider = accountProvider;
    this.selnoniaLoggerProvider = selnoniaLoggerProvider;
    this.accountsRepositoryProvider = accountsRepositoryProvider;
    this.globalLibraryValuesProvider = globalLibraryValuesProvider;
    this.commonUIGlobalValuesProvider = commonUIGlobalValuesProvider;
    this.globalOauthValuesProvider = globalOauthValuesProvider;
    this.zeldaRewardsRepositoryProvider = zeldaRewardsRepositoryProvider;
    this.accountBalanceRepositoryProvider = accountBalanceRepositoryProvider;
    this.plansRepositoryProvider = plansRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public DashboardViewModel get() {
    // Java evaluates these calls left to right, in constructor order. If one provider throws, the
    // exception propagates and later providers are never called.
    return newInstance(accountProvider.get(), selnoniaLoggerProvider.get(), accountsRepositoryProvider.get(), globalLibraryValuesProvider.get(), commonUIGlobalValuesProvider.get(), globalOauthValuesProvider.get(), zeldaRewardsRepositoryProvider.get(), accountBalanceRepositoryProvider.get(), plansRepositoryProvider.get(), contextProvider.get());
  }

  /**
   * Accepts javax.inject providers and wraps each with Providers.asDaggerProvider before
   * delegating, so the fields always hold Dagger providers.
   */
  public static DashboardViewModel_Factory create(
      javax.inject.Provider<Account> accountProvider,
      javax.inject.Provider<SelnoniaLogger> selnoniaLoggerProvider,
      javax.inject.Provider<AccountRepositoryInterface> accountsRepositoryProvider,
      javax.inject.Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      javax.inject.Provider<CommonUIGlobalValuesV2Interface> commonUIGlobalValuesProvider,
      javax.inject.Provider<GlobalOauthValuesV2Interface> globalOauthValuesProvider,
      javax.inject.Provider<ZeldaRewardsRepositoryInterface> zeldaRewardsRepositoryProvider,
      javax.inject.Provider<IAccountBalanceRepository> accountBalanceRepositoryProvider,
      javax.inject.Provider<IPlansRepository> plansRepositoryProvider,
      javax.inject.Provider<Context> contextProvider) {
    return new DashboardViewModel_Factory(Providers.asDaggerProvider(accountProvider), Providers.asDaggerProvider(selnoniaLoggerProvider), Providers.asDaggerProvider(accountsRepositoryProvider), Providers.asDaggerProvider(globalLibraryValuesProvider), Providers.asDaggerProvider(commonUIGlobalValuesProvider), Providers.asDaggerProvider(globalOauthValuesProvider), Providers.asDaggerProvider(zeldaRewardsRepositoryProvider), Providers.asDaggerProvider(accountBalanceRepositoryProvider), Providers.asDaggerProvider(plansRepositoryProvider), Providers.asDaggerProvider(contextProvider));
  }

  /**
   * Takes Dagger providers directly, so no wrapping is needed before construction.
   */
  public static DashboardViewModel_Factory create(Provider<Account> accountProvider,
      Provider<SelnoniaLogger> selnoniaLoggerProvider,
      Provider<AccountRepositoryInterface> accountsRepositoryProvider,
      Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      Provider<CommonUIGlobalValuesV2Interface> commonUIGlobalValuesProvider,
      Provider<GlobalOauthValuesV2Interface> globalOauthValuesProvider,
      Provider<ZeldaRewardsRepositoryInterface> zeldaRewardsRepositoryProvider,
      Provider<IAccountBalanceRepository> accountBalanceRepositoryProvider,
      Provider<IPlansRepository> plansRepositoryProvider, Provider<Context> contextProvider) {
    return new DashboardViewModel_Factory(accountProvider, selnoniaLoggerProvider, accountsRepositoryProvider, globalLibraryValuesProvider, commonUIGlobalValuesProvider, globalOauthValuesProvider, zeldaRewardsRepositoryProvider, accountBalanceRepositoryProvider, plansRepositoryProvider, contextProvider);
  }

  /**
   * Static entry point that builds the view model from ready values without touching any provider.
   * It is the only place in this class that calls the constructor.
   */
  public static DashboardViewModel newInstance(Account account, SelnoniaLogger selnoniaLogger,
      AccountRepositoryInterface accountsRepository,
      GlobalLibraryValuesV2Interface globalLibraryValues,
      CommonUIGlobalValuesV2Interface commonUIGlobalValues,
      GlobalOauthValuesV2Interface globalOauthValues,
      ZeldaRewardsRepositoryInterface zeldaRewardsRepository,
      IAccountBalanceRepository accountBalanceRepository, IPlansRepository plansRepository,
      Context context) {
    return new DashboardViewModel(account, selnoniaLogger, accountsRepository, globalLibraryValues, commonUIGlobalValues, globalOauthValues, zeldaRewardsRepository, accountBalanceRepository, plansRepository, context);
  }
}
