/*
 * Dagger members injector that fills the injected fields of a BaseUIActivity from four providers
 * held since construction. injectMembers asks each provider for one value and passes it to a
 * matching public static setter. Subclass injectors call those same setters, so base-class fields
 * are always filled by one code path. The two create factories build identical injectors; the
 * javax.inject one first adapts each provider to Dagger's type.
 */
package com.selnonia.generic.myaccountcommonui.activity;

import com.selnonia.generic.myaccountlibrary.SelnoniaLogger;
import com.pelvatix.nsafr.services.IFRService;
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.GlobalLibraryValuesV2Interface;
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login.LoginViewModel;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseUIActivity_MembersInjector implements MembersInjector<BaseUIActivity> {
  // Providers are read only inside injectMembers, once per injected instance; whether repeated
  // gets return the same object depends on the binding, not on this class.
  private final Provider<SelnoniaLogger> tfLoggerProvider;

  private final Provider<LoginViewModel> loginViewModelProvider;

  private final Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider;

  private final Provider<IFRService> frServiceProvider;

  public BaseUIActivity_MembersInjector(Provider<SelnoniaLogger> tfLoggerProvider,
      Provider<LoginViewModel> loginViewModelProvider,
      Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      Provider<IFRService> frServiceProvider) {
    this.tfLoggerProvider = tfLoggerProvider;
    this.loginViewModelProvider = loginViewModelProvider;
    this.globalLibraryValuesProvider = globalLibraryValuesProvider;
    this.frServiceProvider = frServiceProvider;
  }

  // Plain factory over the constructor, for callers that already hold Dagger providers.
  public static MembersInjector<BaseUIActivity> create(Provider<SelnoniaLogger> tfLoggerProvider,
      Provider<LoginViewModel> loginViewModelProvider,
      Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      Provider<IFRService> frServiceProvider) {
    return new BaseUIActivity_MembersInjector(tfLoggerProvider, loginViewModelProvider, globalLibraryValuesProvider, frServiceProvider);
  }

  // Same as the other create, but each javax.inject provider is first wrapped by
  // Providers.asDaggerProvider.
  public static MembersInjector<BaseUIActivity> create(
      javax.inject.Provider<SelnoniaLogger> tfLoggerProvider,
      javax.inject.Provider<LoginViewModel> loginViewModelProvider,
      javax.inject.Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      javax.inject.Provider<IFRService> frServiceProvider) {
    return new BaseUIActivity_MembersInjector(Providers.asDaggerProvider(tfLoggerProvider), Providers.asDaggerProvider(loginViewModelProvider), Providers.asDaggerProvider(globalLibraryValuesProvider), Providers.asDaggerProvider(frServiceProvider));
  }

  // Fields are assigned in a fixed order; if a provider's get throws, injection stops and the
  // later fields keep whatever value they had before.
  @Override
  public void injectMembers(BaseUIActivity instance) {
    injectTfLogger(instance, tfLoggerProvider.get());
    injectLoginViewModel(instance, loginViewModelProvider.get());
    injectGlobalLibraryValues(instance, globalLibraryValuesProvider.get());
    injectFrService(instance, frServiceProvider.get());
  }

  // Static and public so other injectors can set this base field on subclass instances; the
  // argument, null included, is stored as is.
  public static void injectTfLogger(BaseUIActivity instance, SelnoniaLogger tfLogger) {
    instance.tfLogger = tfLogger;
  }

  public static void injectLoginViewModel(BaseUIActivity instance, LoginViewModel loginViewModel) {
    instance.loginViewModel = loginViewModel;
  }

  // Parameter is typed BaseUIActivity, so this always writes the field as seen from the base
  // class, even when the instance is a subclass.
  public static void injectGlobalLibraryValues(BaseUIActivity instance,
      GlobalLibraryValuesV2Interface globalLibraryValues) {
    instance.globalLibraryValues = globalLibraryValues;
  }

  public static void injectFrService(BaseUIActivity instance, IFRService frService) {
    instance.frService = frService;
  }
}
