package com.selnonia.generic.myaccountlibrary.networking

import com.selnonia.generic.myaccountlibrary.accountmgt.repository.AccountMgtRepository
import com.selnonia.generic.myaccountlibrary.accountmgt.repository.IAccountMgtRepository
import com.selnonia.generic.myaccountlibrary.accountmgt.repository.NSAAccountMgtRepository
import com.selnonia.generic.myaccountlibrary.login.repository.ILoginRepository
import com.selnonia.generic.myaccountlibrary.login.repository.LoginRepository
import com.selnonia.generic.myaccountlibrary.login.repository.NSALoginRepository

import dagger.Binds
import dagger.Module

/**
 * Binds the BAU and NSA repository implementations.
 */
@Module
abstract class FeatureModule {


    /**
     * Each interface is bound once to its BAU implementation and once to its NSA implementation,
     * each under its qualifier.
     */
    @Binds
    @BAUQualifier
    abstract fun bindBAULoginRepository(login: LoginRepository): ILoginRepository

    @Binds
    @NSAQualifier
    abstract fun bindNSALoginRepository(nsaLogin: NSALoginRepository): ILoginRepository

    /**
     * FeatureService chooses between the BAU and NSA repository bindings by the NSA flag.
     */
    @Binds
    @BAUQualifier
    abstract fun bindBAUAccountMgtRepository(mgtAcct: AccountMgtRepository): IAccountMgtRepository

    @Binds
    @NSAQualifier
    abstract fun bindNSAAccountMgtRepository(nsaMgtAcct: NSAAccountMgtRepository): IAccountMgtRepository

}
