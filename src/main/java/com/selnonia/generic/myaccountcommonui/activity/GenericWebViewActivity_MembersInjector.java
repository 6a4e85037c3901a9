/*
 * Dagger members injector for GenericWebViewActivity, built from seven providers. injectMembers
 * first fills the fields the activity inherits from BaseUIActivity by calling
 * BaseUIActivity_MembersInjector's static setters. It then sets the activity's own global library
 * values, generic view model and navigator through the setters here. Both create factories yield
 * the same injector; the javax.inject overload only wraps each provider for Dagger first.
 */
package com.selnonia.generic.myaccountcommonui.activity;

import com.selnonia.generic.myaccountlibrary.SelnoniaLogger;
import com.pelvatix.nsafr.services.IFRService;
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.GlobalLibraryValuesV2Interface;
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.GeneralNavigator;
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.GenericViewModel;
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login.LoginViewModel;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GenericWebViewActivity_MembersInjector implements MembersInjector<GenericWebViewActivity> {
  private final Provider<SelnoniaLogger> tfLoggerProvider;

  private final Provider<LoginViewModel> loginViewModelProvider;

  private final Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider;

  private final Provider<IFRService> frServiceProvider;

  // Second provider of the same type as globalLibraryValuesProvider, used only for the write typed
  // against GenericWebViewActivity; the two may be bound to one instance or to different ones.
  private final Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider2;

  private final Provider<GenericViewModel> genericViewModelProvider;

  private final Provider<GeneralNavigator> generalNavigatorProvider;

  // Argument order must match the order create passes, since two parameters share the
  // GlobalLibraryValuesV2Interface type and a swap would not be caught by the compiler.
  public GenericWebViewActivity_MembersInjector(Provider<SelnoniaLogger> tfLoggerProvider,
      Provider<LoginViewModel> loginViewModelProvider,
      Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      Provider<IFRService> frServiceProvider,
      Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider2,
      Provider<GenericViewModel> genericViewModelProvider,
      Provider<GeneralNavigator> generalNavigatorProvider) {
    this.tfLoggerProvider = tfLoggerProvider;
    this.loginViewModelProvider = loginViewModelProvider;
    this.globalLibraryValuesProvider = globalLibraryValuesProvider;
    this.frServiceProvider = frServiceProvider;
    this.globalLibraryValuesProvider2 = globalLibraryValuesProvider2;
    this.genericViewModelProvider = genericViewModelProvider;
    this.generalNavigatorProvider = generalNavigatorProvider;
  }

  public static MembersInjector<GenericWebViewActivity> create(
      Provider<SelnoniaLogger> tfLoggerProvider, Provider<LoginViewModel> loginViewModelProvider,
      Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      Provider<IFRService> frServiceProvider,
      Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider2,
      Provider<GenericViewModel> genericViewModelProvider,
      Provider<GeneralNavigator> generalNavigatorProvider) {
    return new GenericWebViewActivity_MembersInjector(tfLoggerProvider, loginViewModelProvider, globalLibraryValuesProvider, frServiceProvider, globalLibraryValuesProvider2, genericViewModelProvider, generalNavigatorProvider);
  }

  // Adapts javax.inject providers with Providers.asDaggerProvider, keeping the same argument order
  // as the other create.
  public static MembersInjector<GenericWebViewActivity> create(
      javax.inject.Provider<SelnoniaLogger> tfLoggerProvider,
      javax.inject.Provider<LoginViewModel> loginViewModelProvider,
      javax.inject.Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      javax.inject.Provider<IFRService> frServiceProvider,
      javax.inject.Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider2,
      javax.inject.Provider<GenericViewModel> genericViewModelProvider,
      javax.inject.Provider<GeneralNavigator> generalNavigatorProvider) {
    return new GenericWebViewActivity_MembersInjector(Providers.asDaggerProvider(tfLoggerProvider), Providers.asDaggerProvider(loginViewModelProvider), Providers.asDaggerProvider(globalLibraryValuesProvider), Providers.asDaggerProvider(frServiceProvider), Providers.asDaggerProvider(globalLibraryValuesProvider2), Providers.asDaggerProvider(genericViewModelProvider), Providers.asDaggerProvider(generalNavigatorProvider));
  }

  // Base-class fields go first and this class's fields last, so any later write to a shared field
  // name wins; each provider's get is called exactly once per call.
  @Override
  public void injectMembers(GenericWebViewActivity instance) {
    BaseUIActivity_MembersInjector.injectTfLogger(instance, tfLoggerProvider.get());
    BaseUIActivity_MembersInjector.injectLoginViewModel(instance, loginViewModelProvider.get());
    BaseUIActivity_MembersInjector.injectGlobalLibraryValues(instance, globalLibraryValuesProvider.get());
    BaseUIActivity_MembersInjector.injectFrService(instance, frServiceProvider.get());
    // Writes globalLibraryValues through a GenericWebViewActivity reference. If that class
    // declares its own field of this name, it is set separately from the base one written just
    // above; otherwise this call overwrites it with globalLibraryValuesProvider2's value.
    injectGlobalLibraryValues(instance, globalLibraryValuesProvider2.get());
    injectGenericViewModel(instance, genericViewModelProvider.get());
    injectGeneralNavigator(instance, generalNavigatorProvider.get());
  }

  // Static for reuse by injectors of any subclass; a null value is stored without checks.
  public static void injectGlobalLibraryValues(GenericWebViewActivity instance,
      GlobalLibraryValuesV2Interface globalLibraryValues) {
    instance.globalLibraryValues = globalLibraryValues;
  }

  // Assigns the field directly, so the activity's field must be accessible from this package.
  public static void injectGenericViewModel(GenericWebViewActivity instance,
      GenericViewModel genericViewModel) {
    instance.genericViewModel = genericViewModel;
  }

  public static void injectGeneralNavigator(GenericWebViewActivity instance,
      GeneralNavigator generalNavigator) {
    instance.generalNavigator = generalNavigator;
  }
}
