/*
 * Dagger MembersInjector for PreLaunchActivity with a single dependency. The IFRService provider
 * held since construction is read in injectMembers, and the value is written straight into the
 * activity's frService field.
 */
package com.selnonia.generic.myaccountcommonui.activity.launch;

import com.pelvatix.nsafr.services.IFRService;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PreLaunchActivity_MembersInjector implements MembersInjector<PreLaunchActivity> {
  private final Provider<IFRService> frServiceProvider;

  public PreLaunchActivity_MembersInjector(Provider<IFRService> frServiceProvider) {
    this.frServiceProvider = frServiceProvider;
  }

  public static MembersInjector<PreLaunchActivity> create(Provider<IFRService> frServiceProvider) {
    return new PreLaunchActivity_MembersInjector(frServiceProvider);
  }

  // javax.inject overload: the provider is wrapped with Providers.asDaggerProvider before it
  // reaches the constructor.
  public static MembersInjector<PreLaunchActivity> create(
      javax.inject.Provider<IFRService> frServiceProvider) {
    return new PreLaunchActivity_MembersInjector(Providers.asDaggerProvider(frServiceProvider));
  }

  @Override
  public void injectMembers(PreLaunchActivity instance) {
    injectFrService(instance, frServiceProvider.get());
  }

  // Static, so it can set the field without an injector instance. frService cannot be private for
  // this same-package write.
  public static void injectFrService(PreLaunchActivity instance, IFRService frService) {
    instance.frService = frService;
  }
}
