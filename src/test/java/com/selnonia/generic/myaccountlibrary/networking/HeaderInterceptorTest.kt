/*
 * Tests what happens when a signed-in call meets expired tokens, using ZeldaRewardsRepository on
 * the retrofit() account service. Each test signs in, then has the server expire the account's
 * tokens. With a refresh token, the call still succeeds and the stored auth token changes. With
 * the refresh token set to empty, the call comes back as a Failure carrying the server's 401
 * ResponseError.
 */
package com.selnonia.generic.myaccountlibrary.networking

import com.selnonia.generic.myaccountlibrary.StandIn
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HeaderInterceptorTest {
    @get:Rule val standIn = StandIn()

    private val rewards by lazy {
        ZeldaRewardsRepository(standIn.networking.provideAccountService(standIn.retrofit()), standIn.dispatcher, standIn.processor)
    }

    @Test
    fun expiredTokenIsRefreshedOnceAndTheCallRetried() = runBlocking {
        standIn.signIn(StandIn.JANE, StandIn.JANE_PASSWORD)
        // Saved so the test can show that the successful call left a different auth token in
        // GlobalOauthValues.
        val before = GlobalOauthValues.getAuthTokenRONS()
        standIn.server.expireTokens(StandIn.JANE_ID)

        val result = rewards.getZeldaRewards(StandIn.JANE_ID)

        assertEquals(1350, (result as Success).value.customer!!.product.single().availablePoints)
        assertNotEquals(before, GlobalOauthValues.getAuthTokenRONS())
    }

    @Test
    fun withoutRefreshTokenTheExpiredAnswerIsReturned() = runBlocking {
        standIn.signIn(StandIn.JANE, StandIn.JANE_PASSWORD)
        // An empty refresh token leaves nothing to refresh with, so the expired answer itself
        // reaches the caller.
        GlobalOauthValues.setRefreshTokenRONS("")
        standIn.server.expireTokens(StandIn.JANE_ID)

        val error = (rewards.getZeldaRewards(StandIn.JANE_ID) as Failure).error
        assertEquals(401, error.httpErrorCode)
        // The error data must be a ResponseError, or the cast throws.
        assertEquals("5000", (error.data as ResponseError).status?.code)
    }
}
