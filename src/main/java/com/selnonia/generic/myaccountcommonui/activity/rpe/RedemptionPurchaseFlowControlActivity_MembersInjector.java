/*
 * Fills the injected fields of a RedemptionPurchaseFlowControlActivity from five providers. Either
 * create overload builds the injector; the javax.inject overload first wraps each provider with
 * Providers.asDaggerProvider. injectMembers takes one value from each provider and passes the four
 * base-class values to BaseUIActivity_MembersInjector. It then sets the activity's account field
 * through injectAccount. Providers are only stored when the injector is built, and none is asked
 * for a value until injectMembers runs.
 */
package com.selnonia.generic.myaccountcommonui.activity.rpe;

import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity_MembersInjector;
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger;
import com.pelvatix.nsafr.services.IFRService;
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.GlobalLibraryValuesV2Interface;
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login.LoginViewModel;
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.Account;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class RedemptionPurchaseFlowControlActivity_MembersInjector implements MembersInjector<RedemptionPurchaseFlowControlActivity> {
  /**
   * One provider per injected field. get() is called once per injectMembers call, so whether two
   * activities share an instance depends on that provider's binding.
   */
  private final Provider<SelnoniaLogger> tfLoggerProvider;

  private final Provider<LoginViewModel> loginViewModelProvider;

  private final Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider;

  private final Provider<IFRService> frServiceProvider;

  private final Provider<Account> accountProvider;


  /**
   * Only stores the providers and calls none of them. The order is fixed: the four base-class
   * providers, then the account.
   */
  public RedemptionPurchaseFlowControlActivity_MembersInjector(Provider<SelnoniaLogger> tfLoggerProvider,
      Provider<LoginViewModel> loginViewModelProvider,
      Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      Provider<IFRService> frServiceProvider, Provider<Account> accountProvider) {
    this.tfLoggerProvider = tfLoggerProvider;
    this.loginViewModelProvider = loginViewModelProvider;
    this.globalLibraryValuesProvider = globalLibraryValuesProvider;
    this.frServiceProvider = frServiceProvider;
    this.accountProvider = accountProvider;
  }

  public static MembersInjector<RedemptionPurchaseFlowControlActivity> create(Provider<SelnoniaLogger> tfLoggerProvider,
      Provider<LoginViewModel> loginViewModelProvider,
      Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      Provider<IFRService> frServiceProvider, Provider<Account> accountProvider) {
    return new RedemptionPurchaseFlowControlActivity_MembersInjector(tfLoggerProvider, loginViewModelProvider, globalLibraryValuesProvider, frServiceProvider, accountProvider);
  }

  /**
   * Overload for callers holding javax.inject providers. Each provider is adapted with
   * Providers.asDaggerProvider, so the fields keep a single provider type.
   */
  public static MembersInjector<RedemptionPurchaseFlowControlActivity> create(
      javax.inject.Provider<SelnoniaLogger> tfLoggerProvider,
      javax.inject.Provider<LoginViewModel> loginViewModelProvider,
      javax.inject.Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      javax.inject.Provider<IFRService> frServiceProvider,
      javax.inject.Provider<Account> accountProvider) {
    return new RedemptionPurchaseFlowControlActivity_MembersInjector(Providers.asDaggerProvider(tfLoggerProvider), Providers.asDaggerProvider(loginViewModelProvider), Providers.asDaggerProvider(globalLibraryValuesProvider), Providers.asDaggerProvider(frServiceProvider), Providers.asDaggerProvider(accountProvider));
  }

  /**
   * The four base-class fields are set first, in a fixed order, and the activity's own account
   * field comes last.
   */
  @Override
  public void injectMembers(RedemptionPurchaseFlowControlActivity instance) {
    BaseUIActivity_MembersInjector.injectTfLogger(instance, tfLoggerProvider.get());
    BaseUIActivity_MembersInjector.injectLoginViewModel(instance, loginViewModelProvider.get());
    BaseUIActivity_MembersInjector.injectGlobalLibraryValues(instance, globalLibraryValuesProvider.get());
    BaseUIActivity_MembersInjector.injectFrService(instance, frServiceProvider.get());
    RedemptionPurchaseFlowControlActivity_MembersInjector.injectAccount(instance, accountProvider.get());
  }

  /**
   * A plain field write with no null check, so a null returned by the provider is stored as is.
   */
  public static void injectAccount(RedemptionPurchaseFlowControlActivity instance, Account account) {
    instance.account = account;
  }
}
