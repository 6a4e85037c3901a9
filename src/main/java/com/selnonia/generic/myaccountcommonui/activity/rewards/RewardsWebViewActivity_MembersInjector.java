/*
 * Fills the injected fields of a RewardsWebViewActivity from six providers. Four feed fields
 * declared by BaseUIActivity and go through BaseUIActivity_MembersInjector; the rewards view model
 * and the general navigator are written here. Providers are stored at construction and each one is
 * asked for a value on every injectMembers call, so a new activity gets fresh or shared objects
 * depending on each type's binding. Both create factories lead to the same constructor and differ
 * only in the provider type they take.
 */
package com.selnonia.generic.myaccountcommonui.activity.rewards;

import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity_MembersInjector;
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger;
import com.pelvatix.nsafr.services.IFRService;
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.GlobalLibraryValuesV2Interface;
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login.LoginViewModel;
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.rewards.RewardsViewModel;
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.GeneralNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class RewardsWebViewActivity_MembersInjector implements MembersInjector<RewardsWebViewActivity> {
  /**
   * Source of the base class's tfLogger field; each provider field feeds exactly one activity
   * field.
   */
  private final Provider<SelnoniaLogger> tfLoggerProvider;

  private final Provider<LoginViewModel> loginViewModelProvider;

  private final Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider;

  private final Provider<IFRService> frServiceProvider;

  private final Provider<RewardsViewModel> rewardsViewModelProvider;

  /**
   * Supplies the navigator, the one dependency here that the payment flow's injector does not
   * take.
   */
  private final Provider<GeneralNavigator> generalNavigatorProvider;


  /**
   * Only stores the providers; values are requested later, in injectMembers.
   */
  public RewardsWebViewActivity_MembersInjector(Provider<SelnoniaLogger> tfLoggerProvider,
      Provider<LoginViewModel> loginViewModelProvider,
      Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      Provider<IFRService> frServiceProvider, Provider<RewardsViewModel> rewardsViewModelProvider, Provider<GeneralNavigator> generalNavigatorProvider) {
    this.tfLoggerProvider = tfLoggerProvider;
    this.loginViewModelProvider = loginViewModelProvider;
    this.globalLibraryValuesProvider = globalLibraryValuesProvider;
    this.frServiceProvider = frServiceProvider;
    this.rewardsViewModelProvider = rewardsViewModelProvider;
    this.generalNavigatorProvider = generalNavigatorProvider;
  }

  /**
   * Takes Dagger providers as they are, with the same argument order as the constructor.
   */
  public static MembersInjector<RewardsWebViewActivity> create(Provider<SelnoniaLogger> tfLoggerProvider,
      Provider<LoginViewModel> loginViewModelProvider,
      Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      Provider<IFRService> frServiceProvider, Provider<RewardsViewModel> rewardsViewModelProvider, Provider<GeneralNavigator> generalNavigatorProvider) {
    return new RewardsWebViewActivity_MembersInjector(tfLoggerProvider, loginViewModelProvider, globalLibraryValuesProvider, frServiceProvider, rewardsViewModelProvider, generalNavigatorProvider);
  }

  /**
   * Adapts each javax.inject provider with Providers.asDaggerProvider so one constructor serves
   * both overloads.
   */
  public static MembersInjector<RewardsWebViewActivity> create(
      javax.inject.Provider<SelnoniaLogger> tfLoggerProvider,
      javax.inject.Provider<LoginViewModel> loginViewModelProvider,
      javax.inject.Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      javax.inject.Provider<IFRService> frServiceProvider,
      javax.inject.Provider<RewardsViewModel> rewardsViewModelProvider,
      javax.inject.Provider<GeneralNavigator> generalNavigatorProvider) {
    return new RewardsWebViewActivity_MembersInjector(Providers.asDaggerProvider(tfLoggerProvider), Providers.asDaggerProvider(loginViewModelProvider), Providers.asDaggerProvider(globalLibraryValuesProvider), Providers.asDaggerProvider(frServiceProvider), Providers.asDaggerProvider(rewardsViewModelProvider), Providers.asDaggerProvider(generalNavigatorProvider));
  }

  @Override
  public void injectMembers(RewardsWebViewActivity instance) {
    // Base-class fields are set before the subclass's own fields, and each get() runs here once
    // per injected activity.
    BaseUIActivity_MembersInjector.injectTfLogger(instance, tfLoggerProvider.get());
    BaseUIActivity_MembersInjector.injectLoginViewModel(instance, loginViewModelProvider.get());
    BaseUIActivity_MembersInjector.injectGlobalLibraryValues(instance, globalLibraryValuesProvider.get());
    BaseUIActivity_MembersInjector.injectFrService(instance, frServiceProvider.get());
    // The view model is set before the navigator, following the order of the provider list.
    RewardsWebViewActivity_MembersInjector.injectRewardsViewModel(instance, rewardsViewModelProvider.get());
    RewardsWebViewActivity_MembersInjector.injectGeneralNavigator(instance, generalNavigatorProvider.get());
  }

  /**
   * Static so a caller with a value already in hand can set the field without a provider; it
   * writes rewardsViewModel directly, which must stay visible within this package.
   */
  public static void injectRewardsViewModel(RewardsWebViewActivity instance, RewardsViewModel rewardsViewModel) {
    instance.rewardsViewModel = rewardsViewModel;
  }

  /**
   * Writes the generalNavigator field directly in the same way, so that field also needs package
   * visibility.
   */
  public static void injectGeneralNavigator(RewardsWebViewActivity instance, GeneralNavigator generalNavigator) {
    instance.generalNavigator = generalNavigator;
  }
}
