/*
 * Supplies an IAccountMgtRepository by handing two repositories, one from each provider, to
 * FeatureService.bindMgtRepository. get() forwards to the static bindMgtRepository, where a null
 * from the module becomes an exception instead of being injected. Nothing is cached, so every
 * get() calls the module anew.
 */
package com.selnonia.generic.myaccountlibrary.networking;

import com.selnonia.generic.myaccountlibrary.accountmgt.repository.IAccountMgtRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class FeatureService_BindMgtRepositoryFactory implements Factory<IAccountMgtRepository> {
  private final FeatureService module;

  private final Provider<IAccountMgtRepository> nsaMgtAcctProvider;

  private final Provider<IAccountMgtRepository> mgtAcctProvider;

  public FeatureService_BindMgtRepositoryFactory(FeatureService module, Provider<IAccountMgtRepository> nsaMgtAcctProvider, Provider<IAccountMgtRepository> mgtAcctProvider) {
    this.module = module;
    this.nsaMgtAcctProvider = nsaMgtAcctProvider;
    this.mgtAcctProvider = mgtAcctProvider;
  }

  @Override
  public IAccountMgtRepository get() {
    // Both repositories are obtained before the module chooses between them, so each call pays for
    // building both and fails if either provider throws.
    return bindMgtRepository(module, nsaMgtAcctProvider.get(), mgtAcctProvider.get());
  }

  public static FeatureService_BindMgtRepositoryFactory create(FeatureService module,
      javax.inject.Provider<IAccountMgtRepository> nsaMgtAcctProvider,
      javax.inject.Provider<IAccountMgtRepository> mgtAcctProvider) {
    // The javax.inject providers are wrapped as Dagger providers, so this overload builds the same
    // factory as the one below.
    return new FeatureService_BindMgtRepositoryFactory(module, Providers.asDaggerProvider(nsaMgtAcctProvider), Providers.asDaggerProvider(mgtAcctProvider));
  }

  public static FeatureService_BindMgtRepositoryFactory create(FeatureService module,
      Provider<IAccountMgtRepository> nsaMgtAcctProvider,
      Provider<IAccountMgtRepository> mgtAcctProvider) {
    return new FeatureService_BindMgtRepositoryFactory(module, nsaMgtAcctProvider, mgtAcctProvider);
  }

  public static IAccountMgtRepository bindMgtRepository(FeatureService instance, IAccountMgtRepository nsaMgtAcct, IAccountMgtRepository mgtAcct) {
    return Preconditions.checkNotNullFromProvides(instance.bindMgtRepository(nsaMgtAcct, mgtAcct));
  }
}
