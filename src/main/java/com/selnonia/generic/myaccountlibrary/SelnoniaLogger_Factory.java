/*
 * Dagger factory that turns the injected String into a logger through newInstance; the create
 * overloads accept either dagger's or javax's Provider and wrap the latter.
 */
package com.selnonia.generic.myaccountlibrary;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

/**
 * Each get() builds a new SelnoniaLogger, using the String binding as the log file.
 */
public final class SelnoniaLogger_Factory implements Factory<SelnoniaLogger> {
  private final Provider<String> logFileProvider;

  public SelnoniaLogger_Factory(Provider<String> logFileProvider) {
    this.logFileProvider = logFileProvider;
  }

  @Override
  public SelnoniaLogger get() {
    // The file name is fetched from its provider on every call, not cached.
    return newInstance(logFileProvider.get());
  }

  public static SelnoniaLogger_Factory create(javax.inject.Provider<String> logFileProvider) {
    return new SelnoniaLogger_Factory(Providers.asDaggerProvider(logFileProvider));
  }

  public static SelnoniaLogger_Factory create(Provider<String> logFileProvider) {
    return new SelnoniaLogger_Factory(logFileProvider);
  }

  /**
   * Builds the logger directly when the file name is already in hand, with no provider involved.
   */
  public static SelnoniaLogger newInstance(String logFile) {
    return new SelnoniaLogger(logFile);
  }
}
