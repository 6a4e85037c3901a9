/*
 * Abstraction for loading one account's rewards, returning either the response or a NetworkError.
 */
package com.selnonia.generic.myaccountlibrary.networking

interface ZeldaRewardsRepositoryInterface {
    suspend fun getZeldaRewards(
        accountId: String
    ): Result<ZeldaRewardsResponse, NetworkError>
}
