/*
 * Fills the injected fields of a ConfirmResetPassword activity from five Dagger providers. The
 * four providers shared with BaseUIActivity are applied through BaseUIActivity_MembersInjector,
 * and this class's own static method sets the reset-password view model. The create overloads
 * build an instance from either Dagger or javax.inject providers; the javax.inject ones are
 * wrapped with Providers.asDaggerProvider so that one constructor serves both.
 */
package com.selnonia.generic.myaccountcommonui.activity.login;

import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity_MembersInjector;
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger;
import com.pelvatix.nsafr.services.IFRService;
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.GlobalLibraryValuesV2Interface;
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login.ConfirmResetPasswordViewModel;
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login.LoginViewModel;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class ConfirmResetPassword_MembersInjector implements MembersInjector<ConfirmResetPassword> {
  /**
   * Providers are held rather than values; get() is called on each injection, so what each one
   * returns depends on how its binding is scoped.
   */
  private final Provider<SelnoniaLogger> tfLoggerProvider;

  private final Provider<LoginViewModel> loginViewModelProvider;

  private final Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider;

  private final Provider<IFRService> frServiceProvider;

  private final Provider<ConfirmResetPasswordViewModel> confirmResetViewModelProvider;

  public ConfirmResetPassword_MembersInjector(Provider<SelnoniaLogger> tfLoggerProvider,
      Provider<LoginViewModel> loginViewModelProvider,
      Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      Provider<IFRService> frServiceProvider,
      Provider<ConfirmResetPasswordViewModel> confirmResetViewModelProvider) {
    this.tfLoggerProvider = tfLoggerProvider;
    this.loginViewModelProvider = loginViewModelProvider;
    this.globalLibraryValuesProvider = globalLibraryValuesProvider;
    this.frServiceProvider = frServiceProvider;
    this.confirmResetViewModelProvider = confirmResetViewModelProvider;
  }

  public static MembersInjector<ConfirmResetPassword> create(
      Provider<SelnoniaLogger> tfLoggerProvider, Provider<LoginViewModel> loginViewModelProvider,
      Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      Provider<IFRService> frServiceProvider,
      Provider<ConfirmResetPasswordViewModel> confirmResetViewModelProvider) {
    return new ConfirmResetPassword_MembersInjector(tfLoggerProvider, loginViewModelProvider, globalLibraryValuesProvider, frServiceProvider, confirmResetViewModelProvider);
  }

  /**
   * Accepts javax.inject providers and adapts each one, so every field holds the same provider
   * type.
   */
  public static MembersInjector<ConfirmResetPassword> create(
      javax.inject.Provider<SelnoniaLogger> tfLoggerProvider,
      javax.inject.Provider<LoginViewModel> loginViewModelProvider,
      javax.inject.Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      javax.inject.Provider<IFRService> frServiceProvider,
      javax.inject.Provider<ConfirmResetPasswordViewModel> confirmResetViewModelProvider) {
    return new ConfirmResetPassword_MembersInjector(Providers.asDaggerProvider(tfLoggerProvider), Providers.asDaggerProvider(loginViewModelProvider), Providers.asDaggerProvider(globalLibraryValuesProvider), Providers.asDaggerProvider(frServiceProvider), Providers.asDaggerProvider(confirmResetViewModelProvider));
  }

  @Override
  public void injectMembers(ConfirmResetPassword instance) {
    // Base-class fields are set first and the subclass's own field last; every get() call happens
    // here, at injection time.
    BaseUIActivity_MembersInjector.injectTfLogger(instance, tfLoggerProvider.get());
    BaseUIActivity_MembersInjector.injectLoginViewModel(instance, loginViewModelProvider.get());
    BaseUIActivity_MembersInjector.injectGlobalLibraryValues(instance, globalLibraryValuesProvider.get());
    BaseUIActivity_MembersInjector.injectFrService(instance, frServiceProvider.get());
    ConfirmResetPassword_MembersInjector.injectConfirmResetViewModel(instance, confirmResetViewModelProvider.get());
  }

  /**
   * Static, so a single field can be set on its own; it writes the field directly, which requires
   * confirmResetViewModel in ConfirmResetPassword not to be private.
   */
  public static void injectConfirmResetViewModel(ConfirmResetPassword instance,
      ConfirmResetPasswordViewModel confirmResetViewModel) {
    instance.confirmResetViewModel = confirmResetViewModel;
  }
}
