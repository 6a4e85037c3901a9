/*
 * Fills MyAccountApplication's frService field from an IFRService provider. Both create factories
 * wrap a provider in an injector. injectMembers asks the provider for an instance on each call and
 * passes it to the static injectFrService, which assigns the field directly.
 */
package com.selnonia.total.myaccount;

import com.pelvatix.nsafr.services.IFRService;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class MyAccountApplication_MembersInjector implements MembersInjector<MyAccountApplication> {
  private final Provider<IFRService> frServiceProvider;

  public MyAccountApplication_MembersInjector(Provider<IFRService> frServiceProvider) {
    this.frServiceProvider = frServiceProvider;
  }

  public static MembersInjector<MyAccountApplication> create(Provider<IFRService> frServiceProvider) {
    return new MyAccountApplication_MembersInjector(frServiceProvider);
  }

  public static MembersInjector<MyAccountApplication> create(
      javax.inject.Provider<IFRService> frServiceProvider) {
    // Adapts a javax.inject provider to Dagger's own Provider type so both overloads end up with
    // the same field type.
    return new MyAccountApplication_MembersInjector(Providers.asDaggerProvider(frServiceProvider));
  }

  @Override
  public void injectMembers(MyAccountApplication instance) {
    injectFrService(instance, frServiceProvider.get());
  }

  public static void injectFrService(MyAccountApplication instance, IFRService frService) {
    // Assigns the field directly, which requires frService to be visible from this package rather
    // than private.
    instance.frService = frService;
  }
}
