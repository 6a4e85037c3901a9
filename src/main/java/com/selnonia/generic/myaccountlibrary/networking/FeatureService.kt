/*
 * Dagger module that picks the login and account management repositories at provision time and
 * creates the NSA Retrofit services. The repository providers receive both qualified
 * implementations bound in FeatureModule and return one based on
 * GlobalLibraryValues.isNSAEnabled(). They are unscoped, so the flag is checked on each injection.
 * The three service providers are singletons created from the injected Retrofit.
 */
package com.selnonia.generic.myaccountlibrary.networking

import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues
import com.selnonia.generic.myaccountlibrary.accountmgt.api.INSAAccountMgtService
import com.selnonia.generic.myaccountlibrary.accountmgt.repository.IAccountMgtRepository
import com.selnonia.generic.myaccountlibrary.dashboard.INSADashboardService
import com.selnonia.generic.myaccountlibrary.login.api.INSALoginService
import com.selnonia.generic.myaccountlibrary.login.repository.ILoginRepository

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import retrofit2.Retrofit

@Module
class FeatureService {

    @Provides
    fun bindLoginRepository(
        @NSAQualifier nsaLogin: ILoginRepository,
        @BAUQualifier login: ILoginRepository
    ): ILoginRepository {
        // Dagger builds both implementations before this runs, since it must supply every
        // parameter, but only the chosen one is returned.
        return if (GlobalLibraryValues.isNSAEnabled()) nsaLogin else login
    }

    @Provides
    fun bindMgtRepository(
        @NSAQualifier nsaMgtAcct: IAccountMgtRepository,
        @BAUQualifier mgtAcct: IAccountMgtRepository
    ): IAccountMgtRepository {
        return if (GlobalLibraryValues.isNSAEnabled()) nsaMgtAcct else mgtAcct
    }


    @Provides
    @Singleton
    fun provideNSALoginService(retrofit: Retrofit): INSALoginService {
        return retrofit.create(INSALoginService::class.java)
    }

    @Provides
    @Singleton
    fun provideNSAMgtAcctService(retrofit: Retrofit): INSAAccountMgtService {
        return retrofit.create(INSAAccountMgtService::class.java)
    }

    @Provides
    @Singleton
    fun provideNSADashboardService(retrofit: Retrofit): INSADashboardService {
        return retrofit.create(INSADashboardService::class.java)
    }
}
