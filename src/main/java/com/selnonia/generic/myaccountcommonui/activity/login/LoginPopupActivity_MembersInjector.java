/*
 * Fills the injected fields of a LoginPopupActivity from five Dagger providers. The four providers
 * shared with BaseUIActivity are applied through BaseUIActivity_MembersInjector, and this class's
 * own static method sets the GeneralNavigator. The create overloads accept either Dagger or
 * javax.inject providers and wrap the javax.inject ones with Providers.asDaggerProvider, so one
 * constructor serves both.
 */
package com.selnonia.generic.myaccountcommonui.activity.login;

import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity_MembersInjector;
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger;
import com.pelvatix.nsafr.services.IFRService;
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.GlobalLibraryValuesV2Interface;
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.GeneralNavigator;
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login.LoginViewModel;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class LoginPopupActivity_MembersInjector implements MembersInjector<LoginPopupActivity> {
  /**
   * Providers are held rather than values; get() is called on each injection, so what each one
   * returns depends on how its binding is scoped.
   */
  private final Provider<SelnoniaLogger> tfLoggerProvider;

  private final Provider<LoginViewModel> loginViewModelProvider;

  private final Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider;

  private final Provider<IFRService> frServiceProvider;

  private final Provider<GeneralNavigator> generalNavigatorProvider;

  public LoginPopupActivity_MembersInjector(Provider<SelnoniaLogger> tfLoggerProvider,
      Provider<LoginViewModel> loginViewModelProvider,
      Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      Provider<IFRService> frServiceProvider, Provider<GeneralNavigator> generalNavigatorProvider) {
    this.tfLoggerProvider = tfLoggerProvider;
    this.loginViewModelProvider = loginViewModelProvider;
    this.globalLibraryValuesProvider = globalLibraryValuesProvider;
    this.frServiceProvider = frServiceProvider;
    this.generalNavigatorProvider = generalNavigatorProvider;
  }

  public static MembersInjector<LoginPopupActivity> create(Provider<SelnoniaLogger> tfLoggerProvider,
      Provider<LoginViewModel> loginViewModelProvider,
      Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      Provider<IFRService> frServiceProvider, Provider<GeneralNavigator> generalNavigatorProvider) {
    return new LoginPopupActivity_MembersInjector(tfLoggerProvider, loginViewModelProvider,  globalLibraryValuesProvider,  frServiceProvider, generalNavigatorProvider);
  }

  /**
   * Accepts javax.inject providers and adapts each one, so every field holds the same provider
   * type.
   */
  public static MembersInjector<LoginPopupActivity> create(
      javax.inject.Provider<SelnoniaLogger> tfLoggerProvider,
      javax.inject.Provider<LoginViewModel> loginViewModelProvider,
      javax.inject.Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      javax.inject.Provider<IFRService> frServiceProvider,
      javax.inject.Provider<GeneralNavigator> generalNavigatorProvider) {
    return new LoginPopupActivity_MembersInjector(Providers.asDaggerProvider(tfLoggerProvider), Providers.asDaggerProvider(loginViewModelProvider),  Providers.asDaggerProvider(globalLibraryValuesProvider),  Providers.asDaggerProvider(frServiceProvider), Providers.asDaggerProvider(generalNavigatorProvider));
  }

  @Override
  public void injectMembers(LoginPopupActivity instance) {
    // Base-class fields are set first and the subclass's generalNavigator last; every get() call
    // happens here, at injection time.
    BaseUIActivity_MembersInjector.injectTfLogger(instance, tfLoggerProvider.get());
    BaseUIActivity_MembersInjector.injectLoginViewModel(instance, loginViewModelProvider.get());
    BaseUIActivity_MembersInjector.injectGlobalLibraryValues(instance, globalLibraryValuesProvider.get());
    BaseUIActivity_MembersInjector.injectFrService(instance, frServiceProvider.get());
    LoginPopupActivity_MembersInjector.injectGeneralNavigator(instance, generalNavigatorProvider.get());
  }

  /**
   * Static, so a single field can be set on its own; it writes the field directly, which requires
   * generalNavigator in LoginPopupActivity not to be private.
   */
  public static void injectGeneralNavigator(LoginPopupActivity instance,
      GeneralNavigator generalNavigator) {
    instance.generalNavigator = generalNavigator;
  }
}
