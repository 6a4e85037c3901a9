package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.pelvatix.nsafr.FRService
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.CommonUIGlobalValuesV2
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.bottomnavbar.SupportViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.NSADashboardViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.NavWebViewEvent
import com.selnonia.generic.myaccountlibrary.StandIn
import com.selnonia.generic.myaccountlibrary.accountbalance.repository.AccountBalanceRepository
import com.selnonia.generic.myaccountlibrary.networking.Success
import com.selnonia.generic.myaccountlibrary.tealium.TealiumHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The server-driven home screen, signed in against the stand-in server: tabs, refresh, actions, errors. */
@RunWith(RobolectricTestRunner::class)
class NSAReImaginationAppTest {
    @get:Rule val standIn = StandIn()
    @get:Rule val compose = createComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var viewModel: NSADashboardViewModel

    @Before
    fun setUp() {
        TealiumHelper.init(app)
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        standIn.signIn(StandIn.JANE, StandIn.JANE_PASSWORD)
        // Built as the Hilt component builds it; HomeActivity shows it the same way.
        viewModel = NSADashboardViewModel(standIn.logger, FRService(app), app,
            standIn.features.provideNSADashboardService(standIn.retrofitFR()))
        compose.setContent { NSAReImaginationApp(viewModel, SupportViewModel(CommonUIGlobalValuesV2(app))) }
    }

    private fun waitFor(text: String) = compose.waitUntil(10_000) {
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    /** Waits for view-model state, letting the main looper run the view model's coroutines. */
    private fun waitUntil(condition: () -> Boolean) = compose.waitUntil(10_000) {
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    private fun load() {
        viewModel.performAccountDetailsRequest(StandIn.JANE_ID)
        waitFor("Hi Jane!")
        // My lines and More load after Home, under the loaders.
        waitUntil { !viewModel.progressBar.value }
    }

    private fun tab(title: String) = compose.onNodeWithContentDescription("$title,", substring = true).performClick()

    private fun tap(text: String) = compose.onNodeWithText(text).performScrollTo().performClick()

    @Test
    fun eachTabShowsItsPageAndLogoutRoutesToLogoff() {
        load()
        listOf("\$12.50", "Jane's phone (305) 555-0101", "5G Unlimited", "Tablet (305) 555-0102", "PAST DUE until ${java.time.LocalDate.now().minusDays(14)}")
            .forEach { compose.onNodeWithText(it).assertExists() }
        tab("My lines")
        waitFor("2 lines on this account")
        tab("Support")
        waitFor("Faq heading")
        tab("More")
        waitFor("Help center")
        tap("Log out")
        waitUntil { viewModel.route.value?.route == "logoff" }
    }

    @Test
    fun pullToRefreshFetchesThePageAgain() {
        load()
        // The balance goes up on the server; the page shows it once pulled down.
        val topUp = runBlocking {
            AccountBalanceRepository(standIn.networking.provideAccountBalanceService(standIn.retrofit()), standIn.dispatcher, standIn.processor)
                .addFundUsingPin("111122223333444")
        }
        assertTrue(topUp.toString(), topUp is Success)
        compose.onRoot().performTouchInput { swipeDown(startY = height * 0.3f, endY = height * 0.9f) }
        waitFor("\$32.50")
    }

    @Test
    fun buttonsOpenTheWebViewDialShowAnAlertAndAPageAndPostAnOfferOutcome() {
        load()
        tap("Add money")
        assertEquals(NavWebViewEvent("refill", standIn.server.baseUrl() + "/refill", "Add money"), viewModel.navWebViewEvent.value)

        tap("Call customer care")
        val dial = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+18005550100", dial.dataString)

        tap("Why did my balance change?")
        compose.onNodeWithText("Your balance pays for your plan on its renewal date.").assertExists()
        compose.onNodeWithText("Got it").performClick()
        compose.onNodeWithText("Got it").assertDoesNotExist()

        tap("Auto pay")
        compose.onNodeWithText("Auto pay is off for this account").assertExists()
        compose.onNodeWithText("Close").performClick()
        compose.onNodeWithText("Auto pay is off for this account").assertDoesNotExist()

        compose.onNodeWithText("10 GB extra data").assertExists()
        compose.onAllNodesWithText("Not interested")[0].performScrollTo().performClick()
        compose.onNodeWithText("Remove it").performClick()
        compose.waitUntil(10_000) { standIn.server.capturedOutcomes() == listOf("3055550101/DataBoost10/Rejected") }
        compose.onNodeWithText("10 GB extra data").assertDoesNotExist()
        compose.onNodeWithText("Upgrade and save").assertExists()
    }

    @Test
    fun serverErrorShowsTheErrorViewAndReloadRecovers() {
        standIn.server.setDown(true)
        viewModel.performAccountDetailsRequest(StandIn.JANE_ID)
        waitFor("Something went wrong")
        waitUntil { !viewModel.progressBar.value }
        standIn.server.setDown(false)
        compose.onNodeWithText("Reload").performClick()
        waitFor("Hi Jane!")
    }

    @Test
    fun expiredSessionRoutesToLogoffAndPartnerDetailsGiveTheOpaqueId() {
        load()
        viewModel.setupCallaTor()
        waitUntil { viewModel.opaqueId.value?.startsWith("OPQ-") == true }
        standIn.server.expireTokens(StandIn.JANE_ID)
        viewModel.refreshDashboard()
        waitUntil { viewModel.route.value?.route == "logoff" }
    }
}
