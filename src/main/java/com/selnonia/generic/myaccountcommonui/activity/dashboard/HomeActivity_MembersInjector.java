/*
 * Fills a HomeActivity's injected fields from nine providers that are stored at construction. The
 * first four values go to fields inherited from BaseUIActivity through that class's static
 * injector helpers. The other five are assigned directly to HomeActivity's own fields by the
 * static inject methods below, which can also be called on their own. The two create factories
 * accept either Dagger or javax.inject providers and adapt the latter before building the
 * injector.
 */
package com.selnonia.generic.myaccountcommonui.activity.dashboard;

import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity_MembersInjector;
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger;
import com.pelvatix.nsafr.services.IFRService;
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.GlobalLibraryValuesV2Interface;
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.NavigationState;
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.GeneralNavigator;
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.GenericViewModel;
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.DashboardViewModel;
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.NSADashboardViewModel;
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login.LoginViewModel;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  // These four providers serve the fields inherited from BaseUIActivity.
  private final Provider<SelnoniaLogger> tfLoggerProvider;

  private final Provider<LoginViewModel> loginViewModelProvider;

  private final Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider;

  private final Provider<IFRService> frServiceProvider;

  // The next five providers serve fields declared on HomeActivity itself.
  private final Provider<DashboardViewModel> dashboardViewModelProvider;

  private final Provider<NSADashboardViewModel> nsaDashboardViewModelProvider;

  private final Provider<NavigationState> navigationStateProvider;

  private final Provider<GenericViewModel> genericViewModelProvider;

  private final Provider<GeneralNavigator> generalNavigatorProvider;

  // Stores the providers only, and no value is obtained until injectMembers runs. Argument order
  // must match the order used by both create methods.
  public HomeActivity_MembersInjector(Provider<SelnoniaLogger> tfLoggerProvider,
      Provider<LoginViewModel> loginViewModelProvider,
      Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      Provider<IFRService> frServiceProvider,
      Provider<DashboardViewModel> dashboardViewModelProvider,
      Provider<NSADashboardViewModel> nsaDashboardViewModelProvider,
      Provider<NavigationState> navigationStateProvider,
      Provider<GenericViewModel> genericViewModelProvider,
      Provider<GeneralNavigator> generalNavigatorProvider) {
    this.tfLoggerProvider = tfLoggerProvider;
    this.loginViewModelProvider = loginViewModelProvider;
    this.globalLibraryValuesProvider = globalLibraryValuesProvider;
    this.frServiceProvider = frServiceProvider;
    this.dashboardViewModelProvider = dashboardViewModelProvider;
    this.nsaDashboardViewModelProvider = nsaDashboardViewModelProvider;
    this.navigationStateProvider = navigationStateProvider;
    this.genericViewModelProvider = genericViewModelProvider;
    this.generalNavigatorProvider = generalNavigatorProvider;
  }

  // Factory for Dagger's own Provider type; the arguments are passed through unchanged and in the
  // same order.
  public static MembersInjector<HomeActivity> create(Provider<SelnoniaLogger> tfLoggerProvider,
      Provider<LoginViewModel> loginViewModelProvider,
      Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      Provider<IFRService> frServiceProvider,
      Provider<DashboardViewModel> dashboardViewModelProvider,
      Provider<NSADashboardViewModel> nsaDashboardViewModelProvider,
      Provider<NavigationState> navigationStateProvider,
      Provider<GenericViewModel> genericViewModelProvider,
      Provider<GeneralNavigator> generalNavigatorProvider) {
    return new HomeActivity_MembersInjector(tfLoggerProvider, loginViewModelProvider, globalLibraryValuesProvider, frServiceProvider, dashboardViewModelProvider, nsaDashboardViewModelProvider, navigationStateProvider, genericViewModelProvider, generalNavigatorProvider);
  }

  public static MembersInjector<HomeActivity> create(
      javax.inject.Provider<SelnoniaLogger> tfLoggerProvider,
      javax.inject.Provider<LoginViewModel> loginViewModelProvider,
      javax.inject.Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      javax.inject.Provider<IFRService> frServiceProvider,
      javax.inject.Provider<DashboardViewModel> dashboardViewModelProvider,
      javax.inject.Provider<NSADashboardViewModel> nsaDashboardViewModelProvider,
      javax.inject.Provider<NavigationState> navigationStateProvider,
      javax.inject.Provider<GenericViewModel> genericViewModelProvider,
      javax.inject.Provider<GeneralNavigator> generalNavigatorProvider) {
    // Every javax.inject provider is wrapped with Providers.asDaggerProvider so the single
    // constructor serves both factories.
    return new HomeActivity_MembersInjector(Providers.asDaggerProvider(tfLoggerProvider), Providers.asDaggerProvider(loginViewModelProvider), Providers.asDaggerProvider(globalLibraryValuesProvider), Providers.asDaggerProvider(frServiceProvider), Providers.asDaggerProvider(dashboardViewModelProvider), Providers.asDaggerProvider(nsaDashboardViewModelProvider), Providers.asDaggerProvider(navigationStateProvider), Providers.asDaggerProvider(genericViewModelProvider), Providers.asDaggerProvider(generalNavigatorProvider));
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    // Inherited fields are set before the HomeActivity fields. Each provider's get() is called
    // once per call, so each binding's scope decides whether values are shared between activities.
    BaseUIActivity_MembersInjector.injectTfLogger(instance, tfLoggerProvider.get());
    BaseUIActivity_MembersInjector.injectLoginViewModel(instance, loginViewModelProvider.get());
    BaseUIActivity_MembersInjector.injectGlobalLibraryValues(instance, globalLibraryValuesProvider.get());
    BaseUIActivity_MembersInjector.injectFrService(instance, frServiceProvider.get());
    // The dashboard, NSA dashboard and generic view models, the navigation state and the navigator
    // are assigned in declaration order, and no assignment depends on another.
    injectDashboardViewModel(instance, dashboardViewModelProvider.get());
    injectNsaDashboardViewModel(instance, nsaDashboardViewModelProvider.get());
    injectNavigationState(instance, navigationStateProvider.get());
    injectGenericViewModel(instance, genericViewModelProvider.get());
    injectGeneralNavigator(instance, generalNavigatorProvider.get());
  }

  // Each static inject method is a plain field write, so the target fields must be reachable from
  // this package; passing null stores null.
  public static void injectDashboardViewModel(HomeActivity instance,
      DashboardViewModel dashboardViewModel) {
    instance.dashboardViewModel = dashboardViewModel;
  }

  // Used by injectMembers, and can be called separately to replace only the NSA dashboard view
  // model.
  public static void injectNsaDashboardViewModel(HomeActivity instance,
      NSADashboardViewModel nsaDashboardViewModel) {
    instance.nsaDashboardViewModel = nsaDashboardViewModel;
  }

  // Overwrites any earlier navigationState without a check, so calling it after injection swaps
  // the instance the activity sees.
  public static void injectNavigationState(HomeActivity instance,
      NavigationState navigationState) {
    instance.navigationState = navigationState;
  }

  // Same direct assignment, for genericViewModel.
  public static void injectGenericViewModel(HomeActivity instance,
      GenericViewModel genericViewModel) {
    instance.genericViewModel = genericViewModel;
  }

  // This is the last field injectMembers writes, so generalNavigator is set only after all the
  // other injected fields are in place.
  public static void injectGeneralNavigator(HomeActivity instance,
      GeneralNavigator generalNavigator) {
    instance.generalNavigator = generalNavigator;
  }
}
