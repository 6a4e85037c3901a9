/*
 * Runs the account balance and plans repositories over the legacy Retrofit client against the
 * server that the StandIn rule starts. The repository is built lazily, so it exists only after the
 * rule has pointed the app at that server. value() unwraps a Success or throws an AssertionError
 * with the Failure's error text. balance() fetches the WALLET balance and reads its single
 * bucket's remaining amount.
 */
package com.selnonia.generic.myaccountlibrary.accountbalance

import com.selnonia.generic.myaccountlibrary.StandIn
import com.selnonia.generic.myaccountlibrary.accountbalance.repository.AccountBalanceRepository
import com.selnonia.generic.myaccountlibrary.networking.Failure
import com.selnonia.generic.myaccountlibrary.networking.Result
import com.selnonia.generic.myaccountlibrary.networking.Success
import com.selnonia.generic.myaccountlibrary.plans.repository.PlansRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountBalanceRepositoryTest {
    @get:Rule val standIn = StandIn()

    /**
     * Property initializers run when JUnit creates the test instance, before the rule's before().
     * The lazy delegate defers construction to first use inside the test.
     */
    private val repository by lazy {
        AccountBalanceRepository(standIn.networking.provideAccountBalanceService(standIn.retrofit()), standIn.dispatcher, standIn.processor)
    }

    private fun <T> Result<T, *>.value(): T = (this as? Success)?.value ?: throw AssertionError((this as Failure).error.toString())

    private fun balance() = runBlocking { repository.viewBalance("WALLET") }.value().bucket.single().remainedAmount.amount

    @Test
    fun signedInUserSeesProfileAndBalanceAndTopsUpByCardAndPin() = runBlocking {
        // The profile, balance and top-up calls rely on the tokens that signIn obtains.
        standIn.signIn(StandIn.JANE, StandIn.JANE_PASSWORD)

        val profile = repository.getCustomerProfile(StandIn.JANE_ID).value()
        assertEquals("Jane", profile.customer?.firstName)
        assertEquals(2, profile.customer?.products?.size)
        assertEquals(12.50, balance(), 0.001)

        // A card top-up of 15.0 on a balance of 12.50 gives 27.50. The same call with CVV "999"
        // returns status 16013 instead of 0.
        val byCard = repository.addFundUsingCC(15.0, "PM-1001", "123", "", "", 0, "************1111").value()
        assertEquals(0, byCard.status.code)
        assertEquals(27.50, balance(), 0.001)

        val wrongCvv = repository.addFundUsingCC(15.0, "PM-1001", "999", "", "", 0, "************1111").value()
        assertEquals(16013, wrongCvv.status.code)

        // A PIN worth 20.0 raises 27.50 to 47.50. Reusing the PIN returns status 16531, and the
        // balance stays 47.50.
        val byPin = repository.addFundUsingPin("111122223333444").value()
        assertEquals(20.0, byPin.balanceTopup.amount.amount, 0.001)
        assertEquals(47.50, balance(), 0.001)
        assertEquals(16531, repository.addFundUsingPin("111122223333444").value().status.code)
        assertEquals(47.50, balance(), 0.001)
    }

    @Test
    fun plansListComesFromTheCatalog() = runBlocking {
        val plans = PlansRepository(standIn.networking.providePlansService(standIn.retrofit()), standIn.dispatcher, standIn.processor)
            .getAllPlanSpecifications().value().plans
        // The catalog returns plan ids 101, 102 and 103 in that order. single() also requires
        // exactly one plan flagged bestValue.
        assertEquals(listOf(101, 102, 103), plans.map { it.planId })
        assertTrue(plans.single { it.bestValue }.specifications.any { it.specsName == "15 GB hotspot" })
    }
}
