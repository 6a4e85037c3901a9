/*
 * Builds IFRService values for Dagger by calling CommonModule.provideFRService with the
 * application Context. get() takes a Context from the stored provider on each call and passes it
 * through the static helper, which rejects a null result.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.di;

import android.content.Context;

import com.pelvatix.nsafr.services.IFRService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class CommonModule_ProvideFRServiceFactory implements Factory<IFRService> {
  private final CommonModule module;

  private final Provider<Context> applicationContextProvider;

  public CommonModule_ProvideFRServiceFactory(CommonModule module,
      Provider<Context> applicationContextProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public IFRService get() {
    // The Context is resolved lazily on each call, and the module method runs again every time, so
    // this class keeps no IFRService.
    return provideFRService(module, applicationContextProvider.get());
  }

  public static CommonModule_ProvideFRServiceFactory create(CommonModule module,
      javax.inject.Provider<Context> applicationContextProvider) {
    // The javax.inject provider is adapted to Dagger's internal Provider so that both create
    // variants build the same object.
    return new CommonModule_ProvideFRServiceFactory(module, Providers.asDaggerProvider(applicationContextProvider));
  }

  public static CommonModule_ProvideFRServiceFactory create(CommonModule module,
      Provider<Context> applicationContextProvider) {
    return new CommonModule_ProvideFRServiceFactory(module, applicationContextProvider);
  }

  public static IFRService provideFRService(CommonModule instance, Context applicationContext) {
    // If the module returns null, checkNotNullFromProvides throws instead of returning it.
    return Preconditions.checkNotNullFromProvides(instance.provideFRService(applicationContext));
  }
}
