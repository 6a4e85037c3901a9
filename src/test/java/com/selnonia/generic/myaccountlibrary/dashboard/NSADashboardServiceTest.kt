/*
 * Fetches the dashboard page JSON over the NSA Retrofit client for the seeded signed-in account.
 * It checks that the page greets that account, shows its balance and its formatted line, and
 * carries the account id in pageTracking. The test then expires the first account's tokens and
 * signs in to a second account. The same service instance returns the second account's page, so
 * the tokens are not fixed when the service is built.
 */
package com.selnonia.generic.myaccountlibrary.dashboard

import com.selnonia.generic.myaccountlibrary.StandIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NSADashboardServiceTest {
    @get:Rule val standIn = StandIn()

    @Test
    fun dashboardPageIsBuiltForTheSignedInAccount() = runBlocking {
        standIn.signIn(StandIn.JANE, StandIn.JANE_PASSWORD)
        val service = standIn.features.provideNSADashboardService(standIn.retrofitFR())

        val json = service.dashboardUIJson().body()!!
        assertEquals("dashboard", json["usePage"].asString)
        // The page is looked up under pages by the same name that usePage gives.
        val page = json.getAsJsonObject("pages").getAsJsonObject("dashboard")
        val text = page.toString()
        assertTrue(text.contains("Hi Jane!"))
        // The backslash keeps the dollar sign literal in the Kotlin string.
        assertTrue(text.contains("\$12.50"))
        assertTrue(text.contains("(305) 555-0101"))
        assertEquals(StandIn.JANE_ID, page.getAsJsonObject("pageTracking")["accountId"].asString)

        // After the first account's tokens expire, signIn for the other account replaces them, and
        // the next call must reflect that account.
        standIn.server.expireTokens(StandIn.JANE_ID)
        standIn.signIn("sam.lee@example.com", "Maple!Road7")
        assertTrue(service.dashboardUIJson().body().toString().contains("Hi Sam!"))
    }
}
