/*
 * Fetches the rewards for one account through AccountService on the IO dispatcher and turns the
 * Retrofit response into Success or Failure through Processor, so an HTTP error comes back as a
 * Failure carrying its code.
 */
package com.selnonia.generic.myaccountlibrary.networking

import javax.inject.Inject

class ZeldaRewardsRepository @Inject constructor(
    private val accountService: AccountService,
    private val dispatcher: DispatcherProvider,
    private val processor: Processor
) : ZeldaRewardsRepositoryInterface {

    override suspend fun getZeldaRewards(
        accountId: String
    ): Result<ZeldaRewardsResponse, NetworkError> = withSafeContext(dispatcher.io) {
        val response = accountService.getZeldaRewards(accountId)
        processor.processResponse(response)
    }
}
