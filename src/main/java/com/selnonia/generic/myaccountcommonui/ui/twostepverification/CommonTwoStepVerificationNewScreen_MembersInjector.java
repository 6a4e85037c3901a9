/*
 * Fills a CommonTwoStepVerificationNewScreen's injectable fields from five stored providers in one
 * injectMembers call. Four values go into the base activity's fields through
 * BaseUIActivity_MembersInjector's static helpers, and the OTP view model is assigned directly by
 * this class. Each injectMembers call asks every provider again. Whether a screen gets a shared or
 * a fresh object therefore depends on how each provider is bound.
 */
package com.selnonia.generic.myaccountcommonui.ui.twostepverification;

import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity_MembersInjector;
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger;
import com.pelvatix.nsafr.services.IFRService;
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.GlobalLibraryValuesV2Interface;
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login.LoginViewModel;
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login.OTPVerificationViewModel;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class CommonTwoStepVerificationNewScreen_MembersInjector implements MembersInjector<CommonTwoStepVerificationNewScreen> {
  /**
   * Providers are stored rather than their values, so nothing is resolved until injectMembers
   * runs, and it is resolved again on each run.
   */
  private final Provider<SelnoniaLogger> tfLoggerProvider;

  private final Provider<LoginViewModel> loginViewModelProvider;

  private final Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider;

  private final Provider<IFRService> frServiceProvider;

  private final Provider<OTPVerificationViewModel> otpVerificationViewModelProvider;

  public CommonTwoStepVerificationNewScreen_MembersInjector(
      Provider<SelnoniaLogger> tfLoggerProvider,
      Provider<LoginViewModel> loginViewModelProvider,
      Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      Provider<IFRService> frServiceProvider,
      Provider<OTPVerificationViewModel> otpVerificationViewModelProvider) {
    this.tfLoggerProvider = tfLoggerProvider;
    this.loginViewModelProvider = loginViewModelProvider;
    this.globalLibraryValuesProvider = globalLibraryValuesProvider;
    this.frServiceProvider = frServiceProvider;
    this.otpVerificationViewModelProvider = otpVerificationViewModelProvider;
  }

  public static MembersInjector<CommonTwoStepVerificationNewScreen> create(
      Provider<SelnoniaLogger> tfLoggerProvider,
      Provider<LoginViewModel> loginViewModelProvider,
      Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      Provider<IFRService> frServiceProvider,
      Provider<OTPVerificationViewModel> otpVerificationViewModelProvider) {
    // Dagger providers are stored exactly as passed, with no wrapping.
    return new CommonTwoStepVerificationNewScreen_MembersInjector(tfLoggerProvider, loginViewModelProvider, globalLibraryValuesProvider, frServiceProvider, otpVerificationViewModelProvider);
  }

  public static MembersInjector<CommonTwoStepVerificationNewScreen> create(
      javax.inject.Provider<SelnoniaLogger> tfLoggerProvider,
      javax.inject.Provider<LoginViewModel> loginViewModelProvider,
      javax.inject.Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      javax.inject.Provider<IFRService> frServiceProvider,
      javax.inject.Provider<OTPVerificationViewModel> otpVerificationViewModelProvider) {
    // The javax overload adapts each provider with Providers.asDaggerProvider, so both overloads
    // end in the same constructor.
    return new CommonTwoStepVerificationNewScreen_MembersInjector(Providers.asDaggerProvider(tfLoggerProvider), Providers.asDaggerProvider(loginViewModelProvider), Providers.asDaggerProvider(globalLibraryValuesProvider), Providers.asDaggerProvider(frServiceProvider), Providers.asDaggerProvider(otpVerificationViewModelProvider));
  }

  @Override
  public void injectMembers(CommonTwoStepVerificationNewScreen instance) {
    // The first four values are written to fields of the base activity through its injector's
    // helpers. If any provider throws, injection stops partway and the remaining fields stay
    // unset.
    BaseUIActivity_MembersInjector.injectTfLogger(instance, tfLoggerProvider.get());
    BaseUIActivity_MembersInjector.injectLoginViewModel(instance, loginViewModelProvider.get());
    BaseUIActivity_MembersInjector.injectGlobalLibraryValues(instance, globalLibraryValuesProvider.get());
    BaseUIActivity_MembersInjector.injectFrService(instance, frServiceProvider.get());
    // Only the OTP view model is a field of this screen type itself.
    injectOtpVerificationViewModel(instance, otpVerificationViewModelProvider.get());
  }

  /**
   * Public and static, so it can be called without an injector instance; the given value is
   * assigned as is, with no null check.
   */
  public static void injectOtpVerificationViewModel(CommonTwoStepVerificationNewScreen instance,
      OTPVerificationViewModel otpVerificationViewModel) {
    instance.otpVerificationViewModel = otpVerificationViewModel;
  }
}
