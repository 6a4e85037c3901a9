/*
 * Dagger members injector for ContactInfoProfileActivity that holds seven providers. injectMembers
 * sets the four BaseUIActivity fields through BaseUIActivity_MembersInjector's static setters. It
 * then sets the activity's global library values, contact profile view model and navigator through
 * its own setters. The javax.inject create overload wraps each provider for Dagger and otherwise
 * matches the plain one.
 */
package com.selnonia.generic.myaccountcommonui.activity.accountmgt;

import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity_MembersInjector;
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger;
import com.pelvatix.nsafr.services.IFRService;
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.GlobalLibraryValuesV2Interface;
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.GeneralNavigator;
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.accountmgt.ContactInfoProfileViewModel;
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login.LoginViewModel;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ContactInfoProfileActivity_MembersInjector implements MembersInjector<ContactInfoProfileActivity> {
  private final Provider<SelnoniaLogger> tfLoggerProvider;

  private final Provider<LoginViewModel> loginViewModelProvider;

  private final Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider;

  private final Provider<IFRService> frServiceProvider;

  // Feeds only the globalLibraryValues write typed against ContactInfoProfileActivity; it is a
  // separate provider from globalLibraryValuesProvider and need not yield the same object.
  private final Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider2;

  private final Provider<ContactInfoProfileViewModel> contactProfileViewModelProvider;

  private final Provider<GeneralNavigator> generalNavigatorProvider;

  // Parameters three and five have the same type, so passing them in swapped order compiles but
  // puts each value into the other field.
  public ContactInfoProfileActivity_MembersInjector(Provider<SelnoniaLogger> tfLoggerProvider,
      Provider<LoginViewModel> loginViewModelProvider,
      Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      Provider<IFRService> frServiceProvider,
      Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider2,
      Provider<ContactInfoProfileViewModel> contactProfileViewModelProvider,
      Provider<GeneralNavigator> generalNavigatorProvider) {
    this.tfLoggerProvider = tfLoggerProvider;
    this.loginViewModelProvider = loginViewModelProvider;
    this.globalLibraryValuesProvider = globalLibraryValuesProvider;
    this.frServiceProvider = frServiceProvider;
    this.globalLibraryValuesProvider2 = globalLibraryValuesProvider2;
    this.contactProfileViewModelProvider = contactProfileViewModelProvider;
    this.generalNavigatorProvider = generalNavigatorProvider;
  }

  // Plain factory over the constructor that keeps the same argument order.
  public static MembersInjector<ContactInfoProfileActivity> create(
      Provider<SelnoniaLogger> tfLoggerProvider, Provider<LoginViewModel> loginViewModelProvider,
      Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      Provider<IFRService> frServiceProvider,
      Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider2,
      Provider<ContactInfoProfileViewModel> contactProfileViewModelProvider,
      Provider<GeneralNavigator> generalNavigatorProvider) {
    return new ContactInfoProfileActivity_MembersInjector(tfLoggerProvider, loginViewModelProvider, globalLibraryValuesProvider, frServiceProvider, globalLibraryValuesProvider2, contactProfileViewModelProvider, generalNavigatorProvider);
  }

  // Converts every javax.inject provider with Providers.asDaggerProvider before calling the
  // constructor in the same order.
  public static MembersInjector<ContactInfoProfileActivity> create(
      javax.inject.Provider<SelnoniaLogger> tfLoggerProvider,
      javax.inject.Provider<LoginViewModel> loginViewModelProvider,
      javax.inject.Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      javax.inject.Provider<IFRService> frServiceProvider,
      javax.inject.Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider2,
      javax.inject.Provider<ContactInfoProfileViewModel> contactProfileViewModelProvider,
      javax.inject.Provider<GeneralNavigator> generalNavigatorProvider) {
    return new ContactInfoProfileActivity_MembersInjector(Providers.asDaggerProvider(tfLoggerProvider), Providers.asDaggerProvider(loginViewModelProvider), Providers.asDaggerProvider(globalLibraryValuesProvider), Providers.asDaggerProvider(frServiceProvider), Providers.asDaggerProvider(globalLibraryValuesProvider2), Providers.asDaggerProvider(contactProfileViewModelProvider), Providers.asDaggerProvider(generalNavigatorProvider));
  }

  // Order matters for the shared field name: the base-class globalLibraryValues is written before
  // the subclass one, so when both resolve to one field the second value is what remains.
  @Override
  public void injectMembers(ContactInfoProfileActivity instance) {
    BaseUIActivity_MembersInjector.injectTfLogger(instance, tfLoggerProvider.get());
    BaseUIActivity_MembersInjector.injectLoginViewModel(instance, loginViewModelProvider.get());
    BaseUIActivity_MembersInjector.injectGlobalLibraryValues(instance, globalLibraryValuesProvider.get());
    BaseUIActivity_MembersInjector.injectFrService(instance, frServiceProvider.get());
    // Uses this class's setter, whose parameter type decides which globalLibraryValues field is
    // written; if ContactInfoProfileActivity declares no field of that name, it reaches the
    // inherited one.
    injectGlobalLibraryValues(instance, globalLibraryValuesProvider2.get());
    injectContactProfileViewModel(instance, contactProfileViewModelProvider.get());
    injectGeneralNavigator(instance, generalNavigatorProvider.get());
  }

  // Public static so injectors of subclasses can reuse it; the value, null included, is stored
  // unchanged.
  public static void injectGlobalLibraryValues(ContactInfoProfileActivity instance,
      GlobalLibraryValuesV2Interface globalLibraryValues) {
    instance.globalLibraryValues = globalLibraryValues;
  }

  // Direct assignment means the field must be reachable from this package; nothing here checks the
  // value.
  public static void injectContactProfileViewModel(ContactInfoProfileActivity instance,
      ContactInfoProfileViewModel contactProfileViewModel) {
    instance.contactProfileViewModel = contactProfileViewModel;
  }

  // Sets the navigator last, after the base fields, global values and view model are already in
  // place.
  public static void injectGeneralNavigator(ContactInfoProfileActivity instance,
      GeneralNavigator generalNavigator) {
    instance.generalNavigator = generalNavigator;
  }
}
