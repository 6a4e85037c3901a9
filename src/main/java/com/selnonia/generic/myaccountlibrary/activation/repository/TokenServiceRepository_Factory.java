/*
 * Builds TokenServiceRepository instances for Dagger from three providers: a logger, an OAuth
 * object and a dispatcher provider. The create methods store the providers. get resolves each
 * provider at call time and passes the results to newInstance, which is the single place that
 * calls the repository constructor.
 */
package com.selnonia.generic.myaccountlibrary.activation.repository;

import com.selnonia.generic.myaccountlibrary.SelnoniaLogger;
import com.selnonia.generic.myaccountlibrary.networking.DispatcherProvider;
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.OAuth;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class TokenServiceRepository_Factory implements Factory<TokenServiceRepository> {
  private final Provider<SelnoniaLogger> selnoniaLoggerProvider;

  private final Provider<OAuth> oAuthProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  public TokenServiceRepository_Factory(Provider<SelnoniaLogger> selnoniaLoggerProvider,
      Provider<OAuth> oAuthProvider, Provider<DispatcherProvider> dispatcherProvider) {
    this.selnoniaLoggerProvider = selnoniaLoggerProvider;
    this.oAuthProvider = oAuthProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public TokenServiceRepository get() {
    // Each call asks every provider again and builds a new repository, so whether instances are
    // shared depends only on what those providers return.
    return newInstance(selnoniaLoggerProvider.get(), oAuthProvider.get(), dispatcherProvider.get());
  }

  public static TokenServiceRepository_Factory create(
      javax.inject.Provider<SelnoniaLogger> selnoniaLoggerProvider,
      javax.inject.Provider<OAuth> oAuthProvider,
      javax.inject.Provider<DispatcherProvider> dispatcherProvider) {
    // This overload accepts javax.inject providers and wraps each one with
    // Providers.asDaggerProvider, so both overloads end up holding the same provider type.
    return new TokenServiceRepository_Factory(Providers.asDaggerProvider(selnoniaLoggerProvider), Providers.asDaggerProvider(oAuthProvider), Providers.asDaggerProvider(dispatcherProvider));
  }

  public static TokenServiceRepository_Factory create(
      Provider<SelnoniaLogger> selnoniaLoggerProvider, Provider<OAuth> oAuthProvider,
      Provider<DispatcherProvider> dispatcherProvider) {
    return new TokenServiceRepository_Factory(selnoniaLoggerProvider, oAuthProvider, dispatcherProvider);
  }

  public static TokenServiceRepository newInstance(SelnoniaLogger selnoniaLogger, OAuth oAuth,
      DispatcherProvider dispatcherProvider) {
    return new TokenServiceRepository(selnoniaLogger, oAuth, dispatcherProvider);
  }
}
