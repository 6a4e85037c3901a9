/*
 * Supplies PlansRepository instances for Dagger. It keeps one provider for each constructor
 * dependency, and each get() asks every provider for a value and passes the three values to the
 * PlansRepository constructor. The two create overloads accept either javax.inject providers,
 * which are adapted with Providers.asDaggerProvider, or Dagger providers, which are used as given.
 */
package com.selnonia.generic.myaccountlibrary.plans.repository;

import com.selnonia.generic.myaccountlibrary.networking.DispatcherProvider;
import com.selnonia.generic.myaccountlibrary.networking.Processor;
import com.selnonia.generic.myaccountlibrary.plans.service.IPlansService;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class PlansRepository_Factory implements Factory<PlansRepository> {
    private final Provider<IPlansService> plansServiceProvider;

    private final Provider<DispatcherProvider> dispatcherProvider;

    private final Provider<Processor> processorProvider;

    public PlansRepository_Factory(Provider<IPlansService> plansServiceProvider,
                                   Provider<DispatcherProvider> dispatcherProvider, Provider<Processor> processorProvider) {
        this.plansServiceProvider = plansServiceProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.processorProvider = processorProvider;
    }

    @Override
    public PlansRepository get() {
        // The factory itself caches nothing; each call asks the providers again, so whether
        // dependencies are shared depends only on the providers' own scoping.
        return newInstance(plansServiceProvider.get(), dispatcherProvider.get(), processorProvider.get());
    }

    /**
     * Wraps each javax.inject provider so that the single constructor, which takes Dagger
     * providers, can be used.
     */
    public static PlansRepository_Factory create(
            javax.inject.Provider<IPlansService> plansServiceProvider,
            javax.inject.Provider<DispatcherProvider> dispatcherProvider,
            javax.inject.Provider<Processor> processorProvider) {
        return new PlansRepository_Factory(
                Providers.asDaggerProvider(plansServiceProvider),
                Providers.asDaggerProvider(dispatcherProvider),
                Providers.asDaggerProvider(processorProvider));
    }

    public static PlansRepository_Factory create(
            Provider<IPlansService> plansServiceProvider,
            Provider<DispatcherProvider> dispatcherProvider,
            Provider<Processor> processorProvider) {
        return new PlansRepository_Factory(plansServiceProvider, dispatcherProvider, processorProvider);
    }

    /**
     * Builds a repository straight from ready dependencies without going through any provider.
     */
    public static PlansRepository newInstance(IPlansService plansService,
                                              DispatcherProvider dispatcherProvider, Processor processor) {
        return new PlansRepository(plansService, dispatcherProvider, processor);
    }
}
