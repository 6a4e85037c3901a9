/*
 * Fills the injectable fields of a LoginAccountRecoveryVerificationNewActivity from seven
 * providers: four for fields declared in BaseUIActivity and three for the activity's own login
 * repository, account-management repository and OTP verification view model. A static create
 * method wraps the providers in an injector. injectMembers then takes one object from each
 * provider and stores it on the activity. The base-class fields are set first, through
 * BaseUIActivity's injector helpers, and the subclass fields after them. Providers rather than
 * objects are kept, so each injectMembers call fetches afresh.
 */
package com.selnonia.generic.myaccountcommonui.activity.accountmgt;

import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity_MembersInjector;
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger;
import com.selnonia.generic.myaccountlibrary.accountmgt.repository.IAccountMgtRepository;
import com.selnonia.generic.myaccountlibrary.login.repository.ILoginRepository;
import com.pelvatix.nsafr.services.IFRService;
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.GlobalLibraryValuesV2Interface;
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login.LoginViewModel;
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login.OTPVerificationViewModel;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class LoginAccountRecoveryVerificationNewActivity_MembersInjector implements MembersInjector<LoginAccountRecoveryVerificationNewActivity> {
  /**
   * All seven providers are final and set once by the constructor. None is checked for null, so a
   * missing provider fails only when injectMembers calls get() on it.
   */
  private final Provider<SelnoniaLogger> tfLoggerProvider;

  private final Provider<LoginViewModel> loginViewModelProvider;

  private final Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider;

  private final Provider<IFRService> frServiceProvider;

  private final Provider<ILoginRepository> loginRepositoryProvider;

  private final Provider<IAccountMgtRepository> accountMgtRepositoryProvider;

  private final Provider<OTPVerificationViewModel> otpVerificationViewModelProvider;

  /**
   * Parameter order puts the login repository before the account-management repository. The create
   * overloads pass arguments in this same order.
   */
  public LoginAccountRecoveryVerificationNewActivity_MembersInjector(
      Provider<SelnoniaLogger> tfLoggerProvider, Provider<LoginViewModel> loginViewModelProvider,
      Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      Provider<IFRService> frServiceProvider,
      Provider<ILoginRepository> loginRepositoryProvider,
      Provider<IAccountMgtRepository> accountMgtRepositoryProvider,
      Provider<OTPVerificationViewModel> otpVerificationViewModelProvider) {
    this.tfLoggerProvider = tfLoggerProvider;
    this.loginViewModelProvider = loginViewModelProvider;
    this.globalLibraryValuesProvider = globalLibraryValuesProvider;
    this.frServiceProvider = frServiceProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.accountMgtRepositoryProvider = accountMgtRepositoryProvider;
    this.otpVerificationViewModelProvider = otpVerificationViewModelProvider;
  }

  /**
   * Overload for dagger.internal providers; they go to the constructor unchanged.
   */
  public static MembersInjector<LoginAccountRecoveryVerificationNewActivity> create(
      Provider<SelnoniaLogger> tfLoggerProvider, Provider<LoginViewModel> loginViewModelProvider,
      Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      Provider<IFRService> frServiceProvider,
      Provider<ILoginRepository> loginRepositoryProvider,
      Provider<IAccountMgtRepository> accountMgtRepositoryProvider,
      Provider<OTPVerificationViewModel> otpVerificationViewModelProvider) {
    return new LoginAccountRecoveryVerificationNewActivity_MembersInjector(tfLoggerProvider, loginViewModelProvider, globalLibraryValuesProvider, frServiceProvider, loginRepositoryProvider, accountMgtRepositoryProvider, otpVerificationViewModelProvider);
  }

  /**
   * Overload for javax.inject providers. Each is wrapped with Providers.asDaggerProvider so that
   * all seven fields share the dagger.internal type read in injectMembers.
   */
  public static MembersInjector<LoginAccountRecoveryVerificationNewActivity> create(
      javax.inject.Provider<SelnoniaLogger> tfLoggerProvider,
      javax.inject.Provider<LoginViewModel> loginViewModelProvider,
      javax.inject.Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      javax.inject.Provider<IFRService> frServiceProvider,
      javax.inject.Provider<ILoginRepository> loginRepositoryProvider,
      javax.inject.Provider<IAccountMgtRepository> accountMgtRepositoryProvider,
      javax.inject.Provider<OTPVerificationViewModel> otpVerificationViewModelProvider) {
    return new LoginAccountRecoveryVerificationNewActivity_MembersInjector(Providers.asDaggerProvider(tfLoggerProvider), Providers.asDaggerProvider(loginViewModelProvider), Providers.asDaggerProvider(globalLibraryValuesProvider), Providers.asDaggerProvider(frServiceProvider), Providers.asDaggerProvider(loginRepositoryProvider), Providers.asDaggerProvider(accountMgtRepositoryProvider), Providers.asDaggerProvider(otpVerificationViewModelProvider));
  }

  /**
   * Seven get() calls per run, one per provider. If a provider throws, the fields set before it
   * keep their new values and the later ones are left as they were.
   */
  @Override
  public void injectMembers(LoginAccountRecoveryVerificationNewActivity instance) {
    BaseUIActivity_MembersInjector.injectTfLogger(instance, tfLoggerProvider.get());
    BaseUIActivity_MembersInjector.injectLoginViewModel(instance, loginViewModelProvider.get());
    BaseUIActivity_MembersInjector.injectGlobalLibraryValues(instance, globalLibraryValuesProvider.get());
    BaseUIActivity_MembersInjector.injectFrService(instance, frServiceProvider.get());
    injectLoginRepository(instance, loginRepositoryProvider.get());
    injectAccountMgtRepository(instance, accountMgtRepositoryProvider.get());
    injectOtpVerificationViewModel(instance, otpVerificationViewModelProvider.get());
  }

  /**
   * Public static helpers like this one set a single field directly. They rely on the field being
   * reachable from this package.
   */
  public static void injectLoginRepository(LoginAccountRecoveryVerificationNewActivity instance,
      ILoginRepository loginRepository) {
    instance.loginRepository = loginRepository;
  }

  /**
   * Sets only the account-management repository, so it can be called apart from the full
   * injectMembers sequence.
   */
  public static void injectAccountMgtRepository(
      LoginAccountRecoveryVerificationNewActivity instance,
      IAccountMgtRepository accountMgtRepository) {
    instance.accountMgtRepository = accountMgtRepository;
  }

  /**
   * Writes the OTP verification view model as given. A null argument is stored as null, since no
   * check is made.
   */
  public static void injectOtpVerificationViewModel(
      LoginAccountRecoveryVerificationNewActivity instance,
      OTPVerificationViewModel otpVerificationViewModel) {
    instance.otpVerificationViewModel = otpVerificationViewModel;
  }
}
