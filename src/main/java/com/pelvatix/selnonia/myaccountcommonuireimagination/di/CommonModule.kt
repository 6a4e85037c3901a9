/*
 * Hilt module at application scope that tells the graph how to build the settings holders, the
 * crash-event helper, the UBI data source, the FR service, the logger and the navigator. Providers
 * without @Singleton build a new object on every injection. FRService, SelnoniaLogger and
 * GeneralNavigator are created once and shared.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.di

import android.content.Context
import com.pelvatix.nsafr.FRService
import com.pelvatix.nsafr.services.IFRService
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.UBIDataSourceImplementation
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.CommonUIGlobalValuesV2
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.GlobalLibraryValuesV2
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.GlobalOauthValuesV2
import com.pelvatix.selnonia.myaccountcommonuireimagination.handlers.GeneralNavigator
import com.pelvatix.selnonia.myaccountcommonuireimagination.urban.CrashlyticsEventImplementation
import com.selnonia.generic.myaccountlibrary.SelnoniaLogger
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * App-wide objects of the reimagined screens: the settings holders, the sign-in service, the
 * logger, the navigator and the analytics and usage data sources.
 */
@Module
@InstallIn(SingletonComponent::class)
class CommonModule {

    /**
     * This provider is unscoped, so each injected GlobalLibraryValuesV2, including the one passed
     * into provideUBIDataSourceImplementation, is a fresh instance built from the application
     * Context.
     */
    @Provides
    fun provideGlobalLibraryValuesV2(@ApplicationContext context: Context) = GlobalLibraryValuesV2(context)

    @Provides
    fun provideCommonUIGlobalValuesV2(@ApplicationContext context: Context) = CommonUIGlobalValuesV2(context)

    @Provides
    fun provideGlobalOauthValuesV2(@ApplicationContext context: Context) = GlobalOauthValuesV2(context)

    @Provides
    fun provideCrashlyticsEventImplementation(@ApplicationContext context: Context) =
        CrashlyticsEventImplementation(context)

    @Provides
    fun provideUBIDataSourceImplementation(
        @ApplicationContext context: Context,
        globalLibraryValuesV2: GlobalLibraryValuesV2
    ) = UBIDataSourceImplementation(context, globalLibraryValuesV2)

    @Provides
    @Singleton
    fun provideFRService(@ApplicationContext context: Context): IFRService = FRService(context)

    @Provides
    @Singleton
    fun provideSelnoniaLogger() = SelnoniaLogger("MyAccount.txt")

    @Provides
    @Singleton
    fun provideGeneralNavigator() = GeneralNavigator()
}
