/*
 * Fills the injectable fields of a PasswordResetActivity from eight providers: four feed fields
 * declared in BaseUIActivity and four feed the activity's own account-management repository,
 * reset-password view model, enter-email view model and login repository. A static create method
 * builds the injector. injectMembers then calls get() on each provider and assigns the result,
 * with the base-class fields first, through BaseUIActivity's injector helpers, and the subclass
 * fields after them through this class's static helpers. The injector holds providers rather than
 * objects, so a later injectMembers call takes new objects from the same providers.
 */
package com.selnonia.generic.myaccountcommonui.activity.accountmgt;

import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity_MembersInjector;
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger;
import com.selnonia.generic.myaccountlibrary.accountmgt.repository.IAccountMgtRepository;
import com.selnonia.generic.myaccountlibrary.login.repository.ILoginRepository;
import com.pelvatix.nsafr.services.IFRService;
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.GlobalLibraryValuesV2Interface;
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.accountmgt.EnterEmailViewModel;
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login.LoginViewModel;
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login.ResetPasswordViewModel;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class PasswordResetActivity_MembersInjector implements MembersInjector<PasswordResetActivity> {
  /**
   * The eight provider fields are final and set only in the constructor. A null one goes unnoticed
   * until injectMembers calls get() on it and throws NullPointerException.
   */
  private final Provider<SelnoniaLogger> tfLoggerProvider;

  private final Provider<LoginViewModel> loginViewModelProvider;

  private final Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider;

  private final Provider<IFRService> frServiceProvider;

  private final Provider<IAccountMgtRepository> accountMgtRepositoryProvider;

  private final Provider<ResetPasswordViewModel> resetPasswordViewModelProvider;

  private final Provider<EnterEmailViewModel> enterEmailViewModelProvider;

  private final Provider<ILoginRepository> loginRepositoryProvider;

  /**
   * Parameter order, with the account-management repository fifth and the login repository last,
   * matches the order in which injectMembers fills the subclass fields.
   */
  public PasswordResetActivity_MembersInjector(Provider<SelnoniaLogger> tfLoggerProvider,
      Provider<LoginViewModel> loginViewModelProvider,
      Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      Provider<IFRService> frServiceProvider,
      Provider<IAccountMgtRepository> accountMgtRepositoryProvider,
      Provider<ResetPasswordViewModel> resetPasswordViewModelProvider,
      Provider<EnterEmailViewModel> enterEmailViewModelProvider,
      Provider<ILoginRepository> loginRepositoryProvider) {
    this.tfLoggerProvider = tfLoggerProvider;
    this.loginViewModelProvider = loginViewModelProvider;
    this.globalLibraryValuesProvider = globalLibraryValuesProvider;
    this.frServiceProvider = frServiceProvider;
    this.accountMgtRepositoryProvider = accountMgtRepositoryProvider;
    this.resetPasswordViewModelProvider = resetPasswordViewModelProvider;
    this.enterEmailViewModelProvider = enterEmailViewModelProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  /**
   * Overload for callers that already hold dagger.internal providers; they are passed straight
   * through.
   */
  public static MembersInjector<PasswordResetActivity> create(
      Provider<SelnoniaLogger> tfLoggerProvider, Provider<LoginViewModel> loginViewModelProvider,
      Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      Provider<IFRService> frServiceProvider,
      Provider<IAccountMgtRepository> accountMgtRepositoryProvider,
      Provider<ResetPasswordViewModel> resetPasswordViewModelProvider,
      Provider<EnterEmailViewModel> enterEmailViewModelProvider,
      Provider<ILoginRepository> loginRepositoryProvider) {
    return new PasswordResetActivity_MembersInjector(tfLoggerProvider, loginViewModelProvider, globalLibraryValuesProvider, frServiceProvider, accountMgtRepositoryProvider, resetPasswordViewModelProvider, enterEmailViewModelProvider, loginRepositoryProvider);
  }

  /**
   * Overload for javax.inject providers. Each of the eight is wrapped with
   * Providers.asDaggerProvider before it is stored, so injectMembers sees one provider type
   * throughout.
   */
  public static MembersInjector<PasswordResetActivity> create(
      javax.inject.Provider<SelnoniaLogger> tfLoggerProvider,
      javax.inject.Provider<LoginViewModel> loginViewModelProvider,
      javax.inject.Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      javax.inject.Provider<IFRService> frServiceProvider,
      javax.inject.Provider<IAccountMgtRepository> accountMgtRepositoryProvider,
      javax.inject.Provider<ResetPasswordViewModel> resetPasswordViewModelProvider,
      javax.inject.Provider<EnterEmailViewModel> enterEmailViewModelProvider,
      javax.inject.Provider<ILoginRepository> loginRepositoryProvider) {
    return new PasswordResetActivity_MembersInjector(Providers.asDaggerProvider(tfLoggerProvider), Providers.asDaggerProvider(loginViewModelProvider), Providers.asDaggerProvider(globalLibraryValuesProvider), Providers.asDaggerProvider(frServiceProvider), Providers.asDaggerProvider(accountMgtRepositoryProvider), Providers.asDaggerProvider(resetPasswordViewModelProvider), Providers.asDaggerProvider(enterEmailViewModelProvider), Providers.asDaggerProvider(loginRepositoryProvider));
  }

  /**
   * Eight get() calls per run: four for base-class fields, then four for this activity's. If one
   * throws, the fields assigned before it stay set and the rest keep their old values.
   */
  @Override
  public void injectMembers(PasswordResetActivity instance) {
    BaseUIActivity_MembersInjector.injectTfLogger(instance, tfLoggerProvider.get());
    BaseUIActivity_MembersInjector.injectLoginViewModel(instance, loginViewModelProvider.get());
    BaseUIActivity_MembersInjector.injectGlobalLibraryValues(instance, globalLibraryValuesProvider.get());
    BaseUIActivity_MembersInjector.injectFrService(instance, frServiceProvider.get());
    injectAccountMgtRepository(instance, accountMgtRepositoryProvider.get());
    injectResetPasswordViewModel(instance, resetPasswordViewModelProvider.get());
    injectEnterEmailViewModel(instance, enterEmailViewModelProvider.get());
    injectLoginRepository(instance, loginRepositoryProvider.get());
  }

  /**
   * Public static so that a single field can be set without building an injector. Assigns the
   * repository directly, which needs the field to stay reachable from this package.
   */
  public static void injectAccountMgtRepository(PasswordResetActivity instance,
      IAccountMgtRepository accountMgtRepository) {
    instance.accountMgtRepository = accountMgtRepository;
  }

  /**
   * Stores the reset-password view model as passed. A null argument is stored as null.
   */
  public static void injectResetPasswordViewModel(PasswordResetActivity instance,
      ResetPasswordViewModel resetPasswordViewModel) {
    instance.resetPasswordViewModel = resetPasswordViewModel;
  }

  /**
   * Sets only the enter-email view model and leaves every other field of the activity untouched.
   */
  public static void injectEnterEmailViewModel(PasswordResetActivity instance,
      EnterEmailViewModel enterEmailViewModel) {
    instance.enterEmailViewModel = enterEmailViewModel;
  }

  /**
   * Last step of injectMembers. It writes the login repository field directly from the given
   * argument.
   */
  public static void injectLoginRepository(PasswordResetActivity instance,
      ILoginRepository loginRepository) {
    instance.loginRepository = loginRepository;
  }
}
