/*
 * Fills the injectable fields of a DeviceTypeActivity from Dagger providers. The logger, login
 * view model, global library values and FR service are set through
 * BaseUIActivity_MembersInjector's static setters for the base activity. The device activation
 * view model and general navigator are written to the activity's own fields. The create overloads
 * build an injector holding one provider per dependency, wrapping javax.inject providers with
 * Providers.asDaggerProvider first. injectMembers reads every provider once per call, always in
 * the same order.
 */
package com.selnonia.generic.myaccountcommonui.activity.activation;

import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity_MembersInjector;
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger;
import com.pelvatix.nsafr.services.IFRService;
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.GlobalLibraryValuesV2Interface;
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.GeneralNavigator;
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.activation.DeviceActivateViewModel;
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login.LoginViewModel;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

/**
 * Holds six providers: four feed the shared base-activity fields and two feed fields declared on
 * DeviceTypeActivity.
 */
public final class DeviceTypeActivity_MembersInjector implements MembersInjector<DeviceTypeActivity> {
  private final Provider<SelnoniaLogger> tfLoggerProvider;

  private final Provider<LoginViewModel> loginViewModelProvider;

  private final Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider;

  private final Provider<IFRService> frServiceProvider;

  /**
   * Supplies the view model that injectDeviceActivateViewModel stores on the activity.
   */
  private final Provider<DeviceActivateViewModel> deviceActivateViewModelProvider;

  private final Provider<GeneralNavigator> generalNavigatorProvider;

  public DeviceTypeActivity_MembersInjector(Provider<SelnoniaLogger> tfLoggerProvider,
      Provider<LoginViewModel> loginViewModelProvider,
      Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      Provider<IFRService> frServiceProvider,
      Provider<DeviceActivateViewModel> deviceActivateViewModelProvider,
      Provider<GeneralNavigator> generalNavigatorProvider) {
    this.tfLoggerProvider = tfLoggerProvider;
    this.loginViewModelProvider = loginViewModelProvider;
    this.globalLibraryValuesProvider = globalLibraryValuesProvider;
    this.frServiceProvider = frServiceProvider;
    this.deviceActivateViewModelProvider = deviceActivateViewModelProvider;
    this.generalNavigatorProvider = generalNavigatorProvider;
  }

  /**
   * Factory for dagger.internal.Provider arguments; the argument order must match the constructor,
   * since all six are passed through positionally.
   */
  public static MembersInjector<DeviceTypeActivity> create(
      Provider<SelnoniaLogger> tfLoggerProvider, Provider<LoginViewModel> loginViewModelProvider,
      Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      Provider<IFRService> frServiceProvider,
      Provider<DeviceActivateViewModel> deviceActivateViewModelProvider,
      Provider<GeneralNavigator> generalNavigatorProvider) {
    return new DeviceTypeActivity_MembersInjector(tfLoggerProvider, loginViewModelProvider, globalLibraryValuesProvider, frServiceProvider, deviceActivateViewModelProvider, generalNavigatorProvider);
  }

  /**
   * Plain field assignment, so the activity's deviceActivateViewModel field must be visible from
   * this package. It can be called alone to replace only this dependency.
   */
  public static void injectDeviceActivateViewModel(DeviceTypeActivity instance,
      DeviceActivateViewModel deviceActivateViewModel) {
    instance.deviceActivateViewModel = deviceActivateViewModel;
  }

  /**
   * Same pattern as the view model setter: a direct write to the activity's generalNavigator field
   * with no checks, so a null from the provider is stored as is.
   */
  public static void injectGeneralNavigator(DeviceTypeActivity instance,
      GeneralNavigator generalNavigator) {
    instance.generalNavigator = generalNavigator;
  }

  @Override
  public void injectMembers(DeviceTypeActivity instance) {
    // The four base-class values are fetched and set before the two activity-specific ones. If a
    // provider throws partway through, the fields after it stay unset.
    BaseUIActivity_MembersInjector.injectTfLogger(instance, tfLoggerProvider.get());
    BaseUIActivity_MembersInjector.injectLoginViewModel(instance, loginViewModelProvider.get());
    BaseUIActivity_MembersInjector.injectGlobalLibraryValues(instance, globalLibraryValuesProvider.get());
    BaseUIActivity_MembersInjector.injectFrService(instance, frServiceProvider.get());
    injectDeviceActivateViewModel(instance, deviceActivateViewModelProvider.get());
    injectGeneralNavigator(instance, generalNavigatorProvider.get());
  }

  /**
   * Overload accepting javax.inject.Provider arguments. Each is wrapped by
   * Providers.asDaggerProvider so the constructor only ever receives the dagger.internal type.
   */
  public static MembersInjector<DeviceTypeActivity> create(
      javax.inject.Provider<SelnoniaLogger> tfLoggerProvider,
      javax.inject.Provider<LoginViewModel> loginViewModelProvider,
      javax.inject.Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      javax.inject.Provider<IFRService> frServiceProvider,
      javax.inject.Provider<DeviceActivateViewModel> deviceActivateViewModelProvider,
      javax.inject.Provider<GeneralNavigator> generalNavigatorProvider) {
    return new DeviceTypeActivity_MembersInjector(Providers.asDaggerProvider(tfLoggerProvider), Providers.asDaggerProvider(loginViewModelProvider), Providers.asDaggerProvider(globalLibraryValuesProvider), Providers.asDaggerProvider(frServiceProvider), Providers.asDaggerProvider(deviceActivateViewModelProvider), Providers.asDaggerProvider(generalNavigatorProvider));
  }
}
