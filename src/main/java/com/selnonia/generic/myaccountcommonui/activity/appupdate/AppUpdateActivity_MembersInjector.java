/*
 * Fills an AppUpdateActivity's injected fields from five providers that are stored at
 * construction. Four values go to fields inherited from BaseUIActivity through that class's static
 * injector helpers. The fifth is written straight to the activity's appUpdateViewModel field. The
 * two create factories differ only in the provider type they accept, and javax.inject providers
 * are wrapped into Dagger providers first.
 */
package com.selnonia.generic.myaccountcommonui.activity.appupdate;

import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity_MembersInjector;
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger;
import com.pelvatix.nsafr.services.IFRService;
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.GlobalLibraryValuesV2Interface;
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.appupdate.AppUpdateViewModel;
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login.LoginViewModel;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppUpdateActivity_MembersInjector implements MembersInjector<AppUpdateActivity> {
  // Providers are only stored here, and nothing is fetched until injectMembers runs, so each
  // injection pulls values according to each binding's scope.
  private final Provider<SelnoniaLogger> tfLoggerProvider;

  private final Provider<LoginViewModel> loginViewModelProvider;

  private final Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider;

  private final Provider<IFRService> frServiceProvider;

  private final Provider<AppUpdateViewModel> appUpdateViewModelProvider;

  public AppUpdateActivity_MembersInjector(Provider<SelnoniaLogger> tfLoggerProvider,
      Provider<LoginViewModel> loginViewModelProvider,
      Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      Provider<IFRService> frServiceProvider,
      Provider<AppUpdateViewModel> appUpdateViewModelProvider) {
    this.tfLoggerProvider = tfLoggerProvider;
    this.loginViewModelProvider = loginViewModelProvider;
    this.globalLibraryValuesProvider = globalLibraryValuesProvider;
    this.frServiceProvider = frServiceProvider;
    this.appUpdateViewModelProvider = appUpdateViewModelProvider;
  }

  // Factory for Dagger's own Provider type; the arguments are stored as given.
  public static MembersInjector<AppUpdateActivity> create(
      Provider<SelnoniaLogger> tfLoggerProvider, Provider<LoginViewModel> loginViewModelProvider,
      Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      Provider<IFRService> frServiceProvider,
      Provider<AppUpdateViewModel> appUpdateViewModelProvider) {
    return new AppUpdateActivity_MembersInjector(tfLoggerProvider, loginViewModelProvider, globalLibraryValuesProvider, frServiceProvider, appUpdateViewModelProvider);
  }

  public static MembersInjector<AppUpdateActivity> create(
      javax.inject.Provider<SelnoniaLogger> tfLoggerProvider,
      javax.inject.Provider<LoginViewModel> loginViewModelProvider,
      javax.inject.Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      javax.inject.Provider<IFRService> frServiceProvider,
      javax.inject.Provider<AppUpdateViewModel> appUpdateViewModelProvider) {
    // Each javax.inject provider is adapted with Providers.asDaggerProvider so the single
    // constructor can accept both kinds.
    return new AppUpdateActivity_MembersInjector(Providers.asDaggerProvider(tfLoggerProvider), Providers.asDaggerProvider(loginViewModelProvider), Providers.asDaggerProvider(globalLibraryValuesProvider), Providers.asDaggerProvider(frServiceProvider), Providers.asDaggerProvider(appUpdateViewModelProvider));
  }

  @Override
  public void injectMembers(AppUpdateActivity instance) {
    // Inherited fields are set first and the subclass's view model last; each provider's get() is
    // called once per injectMembers call.
    BaseUIActivity_MembersInjector.injectTfLogger(instance, tfLoggerProvider.get());
    BaseUIActivity_MembersInjector.injectLoginViewModel(instance, loginViewModelProvider.get());
    BaseUIActivity_MembersInjector.injectGlobalLibraryValues(instance, globalLibraryValuesProvider.get());
    BaseUIActivity_MembersInjector.injectFrService(instance, frServiceProvider.get());
    injectAppUpdateViewModel(instance, appUpdateViewModelProvider.get());
  }

  // Plain field assignment, so appUpdateViewModel must be visible to this package and not private;
  // a null argument simply stores null.
  public static void injectAppUpdateViewModel(AppUpdateActivity instance,
      AppUpdateViewModel appUpdateViewModel) {
    instance.appUpdateViewModel = appUpdateViewModel;
  }
}
