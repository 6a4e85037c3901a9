/*
 * Fills the injectable fields of a CreateNewAccountActivity from five providers. A static create
 * method builds the injector around the providers. injectMembers then takes one object from each
 * provider and stores it on the activity: first the four fields that BaseUIActivity declares, set
 * through that class's own injector helpers, then the activity's own account-management view
 * model. The injector keeps providers rather than objects, so every injectMembers call asks each
 * provider again.
 */
package com.selnonia.generic.myaccountcommonui.activity.accountmgt;

import com.selnonia.generic.myaccountcommonui.activity.BaseUIActivity_MembersInjector;
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger;
import com.pelvatix.nsafr.services.IFRService;
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.GlobalLibraryValuesV2Interface;
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.accountmgt.AccountMgtViewModel;
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.login.LoginViewModel;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class CreateNewAccountActivity_MembersInjector implements MembersInjector<CreateNewAccountActivity> {
  /**
   * Each provider is fixed at construction and read only inside injectMembers. Nothing checks for
   * null, so a null provider shows up as a NullPointerException only when injection runs.
   */
  private final Provider<SelnoniaLogger> tfLoggerProvider;

  private final Provider<LoginViewModel> loginViewModelProvider;

  private final Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider;

  private final Provider<IFRService> frServiceProvider;

  private final Provider<AccountMgtViewModel> acctViewModelProvider;

  public CreateNewAccountActivity_MembersInjector(Provider<SelnoniaLogger> tfLoggerProvider,
      Provider<LoginViewModel> loginViewModelProvider,
      Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      Provider<IFRService> frServiceProvider, Provider<AccountMgtViewModel> acctViewModelProvider) {
    this.tfLoggerProvider = tfLoggerProvider;
    this.loginViewModelProvider = loginViewModelProvider;
    this.globalLibraryValuesProvider = globalLibraryValuesProvider;
    this.frServiceProvider = frServiceProvider;
    this.acctViewModelProvider = acctViewModelProvider;
  }

  /**
   * Overload for callers that already hold dagger.internal providers; they are stored as given,
   * with no wrapping.
   */
  public static MembersInjector<CreateNewAccountActivity> create(
      Provider<SelnoniaLogger> tfLoggerProvider, Provider<LoginViewModel> loginViewModelProvider,
      Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      Provider<IFRService> frServiceProvider,
      Provider<AccountMgtViewModel> acctViewModelProvider) {
    return new CreateNewAccountActivity_MembersInjector(tfLoggerProvider, loginViewModelProvider, globalLibraryValuesProvider, frServiceProvider, acctViewModelProvider);
  }

  /**
   * Overload for callers holding javax.inject providers. Providers.asDaggerProvider wraps each
   * one, so every stored field has the dagger.internal type that injectMembers calls get() on.
   */
  public static MembersInjector<CreateNewAccountActivity> create(
      javax.inject.Provider<SelnoniaLogger> tfLoggerProvider,
      javax.inject.Provider<LoginViewModel> loginViewModelProvider,
      javax.inject.Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      javax.inject.Provider<IFRService> frServiceProvider,
      javax.inject.Provider<AccountMgtViewModel> acctViewModelProvider) {
    return new CreateNewAccountActivity_MembersInjector(Providers.asDaggerProvider(tfLoggerProvider), Providers.asDaggerProvider(loginViewModelProvider), Providers.asDaggerProvider(globalLibraryValuesProvider), Providers.asDaggerProvider(frServiceProvider), Providers.asDaggerProvider(acctViewModelProvider));
  }

  /**
   * Base-class fields are set before the subclass field. Each provider's get() runs once per call,
   * so injecting the same activity twice stores whatever objects the providers hand out at that
   * moment.
   */
  @Override
  public void injectMembers(CreateNewAccountActivity instance) {
    BaseUIActivity_MembersInjector.injectTfLogger(instance, tfLoggerProvider.get());
    BaseUIActivity_MembersInjector.injectLoginViewModel(instance, loginViewModelProvider.get());
    BaseUIActivity_MembersInjector.injectGlobalLibraryValues(instance, globalLibraryValuesProvider.get());
    BaseUIActivity_MembersInjector.injectFrService(instance, frServiceProvider.get());
    injectAcctViewModel(instance, acctViewModelProvider.get());
  }

  /**
   * Public and static so other code can set just this one field without building an injector. It
   * writes the field directly, which needs acctViewModel to stay visible from this package.
   */
  public static void injectAcctViewModel(CreateNewAccountActivity instance,
      AccountMgtViewModel acctViewModel) {
    instance.acctViewModel = acctViewModel;
  }
}
