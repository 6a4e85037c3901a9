/*
 * Builds AccountMgtViewModel objects for Dagger from five dependencies: a logger, login and
 * account-management repositories, and two global-values interfaces. The factory keeps one
 * provider per dependency. get() pulls a value from each provider in constructor order and passes
 * all five to newInstance, which calls the view model constructor directly. newInstance adds no
 * null check, unlike the module factories in this package. So a null from any provider reaches the
 * constructor unchanged. Each get() creates a new view model, and no instance is held here.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.accountmgt;

import com.selnonia.generic.myaccountlibrary.SelnoniaLogger;
import com.selnonia.generic.myaccountlibrary.accountmgt.repository.IAccountMgtRepository;
import com.selnonia.generic.myaccountlibrary.login.repository.ILoginRepository;
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.CommonUIGlobalValuesV2Interface;
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.GlobalLibraryValuesV2Interface;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AccountMgtViewModel_Factory implements Factory<AccountMgtViewModel> {
  private final Provider<SelnoniaLogger> selnoniaLoggerProvider;

  private final Provider<ILoginRepository> loginRepositoryProvider;

  private final Provider<IAccountMgtRepository> acctRepositoryProvider;

  /**
   * Typed to GlobalLibraryValuesV2Interface and not the concrete GlobalLibraryValuesV2, so
   * whatever implementation the graph binds to the interface is what the view model gets.
   */
  private final Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider;

  /**
   * Also interface-typed. The binding that maps CommonUIGlobalValuesV2Interface to an
   * implementation is outside this class.
   */
  private final Provider<CommonUIGlobalValuesV2Interface> commonUIGlobalValuesProvider;

  public AccountMgtViewModel_Factory(Provider<SelnoniaLogger> selnoniaLoggerProvider,
      Provider<ILoginRepository> loginRepositoryProvider,
      Provider<IAccountMgtRepository> acctRepositoryProvider,
      Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      Provider<CommonUIGlobalValuesV2Interface> commonUIGlobalValuesProvider) {
    this.selnoniaLoggerProvider = selnoniaLoggerProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.acctRepositoryProvider = acctRepositoryProvider;
    this.globalLibraryValuesProvider = globalLibraryValuesProvider;
    this.commonUIGlobalValuesProvider = commonUIGlobalValuesProvider;
  }

  @Override
  public AccountMgtViewModel get() {
    // All five providers are resolved on every call, in the same order as the constructor
    // parameters. Each value is obtained fresh, so scoping of the individual dependencies decides
    // whether they are shared across view models.
    return newInstance(selnoniaLoggerProvider.get(), loginRepositoryProvider.get(), acctRepositoryProvider.get(), globalLibraryValuesProvider.get(), commonUIGlobalValuesProvider.get());
  }

  public static AccountMgtViewModel_Factory create(
      javax.inject.Provider<SelnoniaLogger> selnoniaLoggerProvider,
      javax.inject.Provider<ILoginRepository> loginRepositoryProvider,
      javax.inject.Provider<IAccountMgtRepository> acctRepositoryProvider,
      javax.inject.Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      javax.inject.Provider<CommonUIGlobalValuesV2Interface> commonUIGlobalValuesProvider) {
    // Each of the five javax.inject providers is wrapped with Providers.asDaggerProvider, in the
    // same position, before the constructor is called.
    return new AccountMgtViewModel_Factory(Providers.asDaggerProvider(selnoniaLoggerProvider), Providers.asDaggerProvider(loginRepositoryProvider), Providers.asDaggerProvider(acctRepositoryProvider), Providers.asDaggerProvider(globalLibraryValuesProvider), Providers.asDaggerProvider(commonUIGlobalValuesProvider));
  }

  public static AccountMgtViewModel_Factory create(
      Provider<SelnoniaLogger> selnoniaLoggerProvider,
      Provider<ILoginRepository> loginRepositoryProvider,
      Provider<IAccountMgtRepository> acctRepositoryProvider,
      Provider<GlobalLibraryValuesV2Interface> globalLibraryValuesProvider,
      Provider<CommonUIGlobalValuesV2Interface> commonUIGlobalValuesProvider) {
    // This overload already has Dagger providers and passes them straight through without
    // wrapping.
    return new AccountMgtViewModel_Factory(selnoniaLoggerProvider, loginRepositoryProvider, acctRepositoryProvider, globalLibraryValuesProvider, commonUIGlobalValuesProvider);
  }

  /**
   * The static constructor path lets a caller build the view model with explicit values and bypass
   * the providers. The arguments go to the constructor as given, with no validation.
   */
  public static AccountMgtViewModel newInstance(SelnoniaLogger selnoniaLogger,
      ILoginRepository loginRepository, IAccountMgtRepository acctRepository,
      GlobalLibraryValuesV2Interface globalLibraryValues,
      CommonUIGlobalValuesV2Interface commonUIGlobalValues) {
    return new AccountMgtViewModel(selnoniaLogger, loginRepository, acctRepository, globalLibraryValues, commonUIGlobalValues);
  }
}
