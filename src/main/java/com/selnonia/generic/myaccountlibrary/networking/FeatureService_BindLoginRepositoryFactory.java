/*
 * Supplies an ILoginRepository to the graph by calling FeatureService.bindLoginRepository with two
 * repositories taken from their providers. get() forwards to the static bindLoginRepository, which
 * turns a null result from the module into an exception. No instance is kept here, so each get()
 * asks the module again; which of the two repositories comes back is decided by the module.
 */
package com.selnonia.generic.myaccountlibrary.networking;

import com.selnonia.generic.myaccountlibrary.login.repository.ILoginRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class FeatureService_BindLoginRepositoryFactory implements Factory<ILoginRepository> {
  private final FeatureService module;

  private final Provider<ILoginRepository> nsaLoginProvider;

  private final Provider<ILoginRepository> loginProvider;

  public FeatureService_BindLoginRepositoryFactory(FeatureService module, Provider<ILoginRepository> nsaLoginProvider, Provider<ILoginRepository> loginProvider) {
    this.module = module;
    this.nsaLoginProvider = nsaLoginProvider;
    this.loginProvider = loginProvider;
  }

  @Override
  public ILoginRepository get() {
    // Both providers are resolved before the module is called, so both repositories are built on
    // every get() and a failure in either one fails the call.
    return bindLoginRepository(module, nsaLoginProvider.get(), loginProvider.get());
  }

  public static FeatureService_BindLoginRepositoryFactory create(FeatureService module,
      javax.inject.Provider<ILoginRepository> nsaLoginProvider,
      javax.inject.Provider<ILoginRepository> loginProvider) {
    return new FeatureService_BindLoginRepositoryFactory(module, Providers.asDaggerProvider(nsaLoginProvider), Providers.asDaggerProvider(loginProvider));
  }

  public static FeatureService_BindLoginRepositoryFactory create(FeatureService module,
      Provider<ILoginRepository> nsaLoginProvider,
      Provider<ILoginRepository> loginProvider) {
    return new FeatureService_BindLoginRepositoryFactory(module, nsaLoginProvider, loginProvider);
  }

  public static ILoginRepository bindLoginRepository(FeatureService instance, ILoginRepository nsaLogin, ILoginRepository login) {
    return Preconditions.checkNotNullFromProvides(instance.bindLoginRepository(nsaLogin, login));
  }
}
