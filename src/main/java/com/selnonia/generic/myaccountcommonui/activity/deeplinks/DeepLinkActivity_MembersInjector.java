/*
 * Dagger MembersInjector that fills DeepLinkActivity's injected fields. It holds one provider per
 * dependency, set once by the constructor or by one of the two create factories. injectMembers
 * calls get() on each provider only when injection runs. It hands four of the values to
 * BaseUIActivity_MembersInjector's static setters for the inherited fields and sets
 * dashboardViewModel itself. Each injectMembers call asks the providers again, so whether two
 * activities share an instance depends on how those providers are scoped.
 */
package com.selnonia.generic.myaccountcommonui.activity.deeplinks;

import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity_MembersInjector;
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger;
import com.pelvatix.nsafr.services.IFRService;
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.GlobalLibraryValuesV2Interface;
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.DashboardViewModel;
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login.LoginViewModel;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DeepLinkActivity_MembersInjector implements MembersInjector<DeepLinkActivity> {
  // Providers are stored rather than resolved values, so no dependency is created until
  // injectMembers runs.
  private final Provider<SelnoniaLogger> tfLoggerProvider;

  private final Provider<LoginViewModel> loginViewModelProvider;

  private final Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider;

  private final Provider<IFRService> frServiceProvider;

  private final Provider<DashboardViewModel> dashboardViewModelProvider;

  public DeepLinkActivity_MembersInjector(Provider<SelnoniaLogger> tfLoggerProvider,
      Provider<LoginViewModel> loginViewModelProvider,
      Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      Provider<IFRService> frServiceProvider,
      Provider<DashboardViewModel> dashboardViewModelProvider) {
    this.tfLoggerProvider = tfLoggerProvider;
    this.loginViewModelProvider = loginViewModelProvider;
    this.globalLibraryValuesProvider = globalLibraryValuesProvider;
    this.frServiceProvider = frServiceProvider;
    this.dashboardViewModelProvider = dashboardViewModelProvider;
  }

  // Factory for Dagger's own Provider type; it is equivalent to calling the constructor directly.
  public static MembersInjector<DeepLinkActivity> create(
      Provider<SelnoniaLogger> tfLoggerProvider, Provider<LoginViewModel> loginViewModelProvider,
      Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      Provider<IFRService> frServiceProvider,
      Provider<DashboardViewModel> dashboardViewModelProvider) {
    return new DeepLinkActivity_MembersInjector(tfLoggerProvider, loginViewModelProvider, globalLibraryValuesProvider, frServiceProvider, dashboardViewModelProvider);
  }

  // Overload for javax.inject providers: each one is wrapped by Providers.asDaggerProvider, so the
  // single constructor only ever deals with one provider type.
  public static MembersInjector<DeepLinkActivity> create(
      javax.inject.Provider<SelnoniaLogger> tfLoggerProvider,
      javax.inject.Provider<LoginViewModel> loginViewModelProvider,
      javax.inject.Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      javax.inject.Provider<IFRService> frServiceProvider,
      javax.inject.Provider<DashboardViewModel> dashboardViewModelProvider) {
    return new DeepLinkActivity_MembersInjector(Providers.asDaggerProvider(tfLoggerProvider), Providers.asDaggerProvider(loginViewModelProvider), Providers.asDaggerProvider(globalLibraryValuesProvider), Providers.asDaggerProvider(frServiceProvider), Providers.asDaggerProvider(dashboardViewModelProvider));
  }

  @Override
  public void injectMembers(DeepLinkActivity instance) {
    // Inherited fields are set through BaseUIActivity's injector statics, which keeps those
    // assignments in one place. The field declared only on DeepLinkActivity is set last.
    BaseUIActivity_MembersInjector.injectTfLogger(instance, tfLoggerProvider.get());
    BaseUIActivity_MembersInjector.injectLoginViewModel(instance, loginViewModelProvider.get());
    BaseUIActivity_MembersInjector.injectGlobalLibraryValues(instance, globalLibraryValuesProvider.get());
    BaseUIActivity_MembersInjector.injectFrService(instance, frServiceProvider.get());
    injectDashboardViewModel(instance, dashboardViewModelProvider.get());
  }

  // Writes the field directly, so dashboardViewModel cannot be private for this same-package
  // access. Being static, it can also set just this one field without an injector instance.
  public static void injectDashboardViewModel(DeepLinkActivity instance,
      DashboardViewModel dashboardViewModel) {
    instance.dashboardViewModel = dashboardViewModel;
  }
}
