/*
 * Dagger members injector for ContactInfoProfileLegacyActivity with five providers. injectMembers
 * reuses BaseUIActivity_MembersInjector's static setters for the four inherited fields. It then
 * sets the account management repository, the only field this class fills itself. Unlike the other
 * activity injectors here, it keeps a single global library values provider. Both create factories
 * produce the same injector, the javax.inject one after wrapping each provider.
 */
package com.selnonia.generic.myaccountcommonui.activity.accountmgt;

import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity_MembersInjector;
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger;
import com.selnonia.generic.myaccountlibrary.accountmgt.repository.IAccountMgtRepository;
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
public final class ContactInfoProfileLegacyActivity_MembersInjector implements MembersInjector<ContactInfoProfileLegacyActivity> {
  private final Provider<SelnoniaLogger> tfLoggerProvider;

  private final Provider<LoginViewModel> loginViewModelProvider;

  private final Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider;

  private final Provider<IFRService> frServiceProvider;

  // Read once per injectMembers call, after the four base-class providers.
  private final Provider<IAccountMgtRepository> accountMgtRepositoryProvider;

  // Arguments are stored unchanged; no provider is called until injectMembers runs.
  public ContactInfoProfileLegacyActivity_MembersInjector(Provider<SelnoniaLogger> tfLoggerProvider,
      Provider<LoginViewModel> loginViewModelProvider,
      Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      Provider<IFRService> frServiceProvider,
      Provider<IAccountMgtRepository> accountMgtRepositoryProvider) {
    this.tfLoggerProvider = tfLoggerProvider;
    this.loginViewModelProvider = loginViewModelProvider;
    this.globalLibraryValuesProvider = globalLibraryValuesProvider;
    this.frServiceProvider = frServiceProvider;
    this.accountMgtRepositoryProvider = accountMgtRepositoryProvider;
  }

  // Thin factory around the constructor for callers holding Dagger providers.
  public static MembersInjector<ContactInfoProfileLegacyActivity> create(
      Provider<SelnoniaLogger> tfLoggerProvider, Provider<LoginViewModel> loginViewModelProvider,
      Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      Provider<IFRService> frServiceProvider,
      Provider<IAccountMgtRepository> accountMgtRepositoryProvider) {
    return new ContactInfoProfileLegacyActivity_MembersInjector(tfLoggerProvider, loginViewModelProvider, globalLibraryValuesProvider, frServiceProvider, accountMgtRepositoryProvider);
  }

  // Each javax.inject provider is adapted by Providers.asDaggerProvider, in the same order the
  // constructor expects.
  public static MembersInjector<ContactInfoProfileLegacyActivity> create(
      javax.inject.Provider<SelnoniaLogger> tfLoggerProvider,
      javax.inject.Provider<LoginViewModel> loginViewModelProvider,
      javax.inject.Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      javax.inject.Provider<IFRService> frServiceProvider,
      javax.inject.Provider<IAccountMgtRepository> accountMgtRepositoryProvider) {
    return new ContactInfoProfileLegacyActivity_MembersInjector(Providers.asDaggerProvider(tfLoggerProvider), Providers.asDaggerProvider(loginViewModelProvider), Providers.asDaggerProvider(globalLibraryValuesProvider), Providers.asDaggerProvider(frServiceProvider), Providers.asDaggerProvider(accountMgtRepositoryProvider));
  }

  // If any get throws, later assignments are skipped, so a failure in a base-class provider leaves
  // the repository unset.
  @Override
  public void injectMembers(ContactInfoProfileLegacyActivity instance) {
    BaseUIActivity_MembersInjector.injectTfLogger(instance, tfLoggerProvider.get());
    BaseUIActivity_MembersInjector.injectLoginViewModel(instance, loginViewModelProvider.get());
    BaseUIActivity_MembersInjector.injectGlobalLibraryValues(instance, globalLibraryValuesProvider.get());
    BaseUIActivity_MembersInjector.injectFrService(instance, frServiceProvider.get());
    // Only this field is set through a setter of this class; the globalLibraryValues write above
    // goes through the base-class setter alone.
    injectAccountMgtRepository(instance, accountMgtRepositoryProvider.get());
  }

  // Public static so a subclass injector can reuse it; the repository is assigned as given, null
  // included.
  public static void injectAccountMgtRepository(ContactInfoProfileLegacyActivity instance,
      IAccountMgtRepository accountMgtRepository) {
    instance.accountMgtRepository = accountMgtRepository;
  }
}
