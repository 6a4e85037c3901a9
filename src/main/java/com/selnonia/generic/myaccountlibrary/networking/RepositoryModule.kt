/*
 * Dagger module that maps each repository interface to a concrete class, so an injection site
 * asking for the interface receives the implementation Dagger builds. Each @Binds method is
 * abstract with no body: its single parameter type names the implementation and its return type
 * the interface bound to it. A new repository needs one more such method, and its implementation
 * must itself be injectable.
 */
package com.selnonia.generic.myaccountlibrary.networking

import com.selnonia.generic.myaccountlibrary.accountbalance.repository.AccountBalanceRepository
import com.selnonia.generic.myaccountlibrary.accountbalance.repository.IAccountBalanceRepository
import com.selnonia.generic.myaccountlibrary.activation.repository.ITokenServiceRepository
import com.selnonia.generic.myaccountlibrary.activation.repository.TokenServiceRepository
import com.selnonia.generic.myaccountlibrary.plans.repository.IPlansRepository
import com.selnonia.generic.myaccountlibrary.plans.repository.PlansRepository

import dagger.Binds
import dagger.Module

/**
 * Binds the library repository interfaces that the view models ask for to their implementations.
 */
@Module
abstract class RepositoryModule {

    @Binds
    abstract fun bindAccountBalanceRepository(repository: AccountBalanceRepository): IAccountBalanceRepository

    /**
     * ZeldaRewardsRepository and its interface are resolved from this package, since no import
     * names them.
     */
    @Binds
    abstract fun bindZeldaRewardsRepository(repository: ZeldaRewardsRepository): ZeldaRewardsRepositoryInterface

    @Binds
    abstract fun bindPlansRepository(repository: PlansRepository): IPlansRepository

    @Binds
    abstract fun bindTokenServiceRepository(repository: TokenServiceRepository): ITokenServiceRepository
}
