package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.NSADashboardViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.SduiUiState
import com.selnonia.generic.myaccountcommonui.activity.dashboard.HomeActivity
import com.selnonia.generic.myaccountcommonui.activity.deeplinks.DeepLinkActivity
import com.selnonia.generic.myaccountlibrary.StandIn
import com.selnonia.total.myaccount.AppStart
import com.selnonia.generic.myaccountlibrary.accountbalance.repository.AccountBalanceRepository
import com.selnonia.generic.myaccountlibrary.networking.Success
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The server-driven home screen, which home shows for a customer signed in against the stand-in: tabs, refresh, actions, errors. */
@RunWith(RobolectricTestRunner::class)
class NSAReImaginationAppTest {
    private val standIn = StandIn()
    private val compose = createEmptyComposeRule()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(standIn).around(compose)

    private val start by lazy { AppStart(standIn, compose) }
    private val app get() = start.app
    private lateinit var viewModel: NSADashboardViewModel

    /** Signed in, the launcher opens home, which loads its pages ([down]: from a server that answers none). */
    private fun open(down: Boolean = false) {
        start.signIn()
        standIn.server.setDown(down)
        viewModel = (start.launcher() as HomeActivity).nsaDashboardViewModel
    }

    private fun waitFor(text: String) = compose.waitUntil(20_000) {
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    /** Waits for view-model state, letting the main looper run the view model's coroutines. */
    private fun waitUntil(condition: () -> Boolean) = compose.waitUntil(20_000) {
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    private fun load() {
        open()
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
            .forEach { compose.onAllNodesWithText(it)[0].assertExists() }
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
        waitUntil { standIn.server.capturedOutcomes() == listOf("3055550101/DataBoost10/Rejected") }
        compose.onNodeWithText("10 GB extra data").assertDoesNotExist()
        compose.onNodeWithText("Upgrade and save").assertExists()
    }

    /** The three pages hold every component type and action kind of the SDUI library; those the other tests leave show or run here. */
    @Test
    fun thePagesShowEveryComponentTypeAndRunEveryActionType() {
        load()
        val served = listOf(viewModel.dashboardJsonState, viewModel.myLinesJsonState, viewModel.moreMenuJsonState)
            .flatMap { Regex("\"type\":\"(\\w+)\"").findAll((it.value as SduiUiState.Success).json).map { m -> m.groupValues[1] }.toList() }
        assertTrue(served.containsAll(listOf("attributedText", "hstack", "rewardsprogressbar", "spacer", "vstack", "zstack", "toast_notification",
            "TotalPrimaryButton", "carousel", "icon", "text", "view", "CustomButton", "scrollview", "image", "space", "TotalSecondaryButton",
            "progress_bar", "divider", "dottedLine", "navigate", "tooltip", "dismiss", "present", "api_call", "auth", "event", "phone")))

        // Jane's tablet is past due; her first line's card brings its quick actions, rewards and a better plan.
        compose.onNodeWithText("Dismiss").performClick()
        compose.onNodeWithText("Tablet (305) 555-0102 is past due").assertDoesNotExist()
        listOf("Plan", "Plans", "4 of 12 reward months").forEach { compose.onAllNodesWithContentDescription(it)[0].assertExists() }
        // The link, as a screen reader opens it (text has no real widths here to tap).
        compose.onNodeWithText("What is this?").performSemanticsAction(SemanticsActions.OnClick)
        compose.onNodeWithText("Money on the account pays for your plans on their renewal dates.").assertExists()
        compose.onNodeWithText("✕").performClick()
        tap("Ways to pay")
        compose.onNodeWithText("Card ending 1111").assertExists()
        compose.onNodeWithText("Done").performClick()
        compose.onNodeWithText("Card ending 1111").assertDoesNotExist()
        tap("See plans")
        assertEquals(standIn.server.baseUrl() + "/plans", shadowOf(app).nextStartedActivity.dataString)
        tap("Renewal dates")
        compose.onNodeWithContentDescription("Jane's phone (305) 555-0101: 12 days of service left").assertExists()
        tap("Back to home")
        // Arriving from a page without toasts, home shows its own again.
        compose.onNodeWithText("Tablet (305) 555-0102 is past due").assertExists()
        standIn.server.account(StandIn.JANE_ID).addProperty("balance", 20.0)
        tap("Refresh")
        waitFor("\$20.00")
        tab("My lines")
        waitFor("Plans")
        compose.onNodeWithContentDescription("Selected slide 1 of 3").assertExists()
    }

    /** Each line's card, when shown in the carousel, brings its own quick actions; the past-due line's renew it. */
    @Test
    fun eachLineCardShowsItsOwnQuickActions() {
        load()
        compose.onNodeWithText("Renewal dates").assertExists()
        compose.onNodeWithText("Renew now").assertDoesNotExist()
        compose.onNodeWithContentDescription("Slide 2 of 2", substring = true).performScrollTo().performClick()
        waitFor("Renew now")
        compose.onNodeWithText("Renewal dates").assertDoesNotExist()
    }

    /** A link naming a flow opens home, which runs the served action of that flow: auto pay's page. */
    @Test
    fun theAutoPayLinkOpensAutoPayOnTheServedHome() {
        start.signIn()
        Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("myaccount://app/my-account/manage-auto-refill"))).setup()
        start.open<HomeActivity>(start.next()!!)
        waitFor("Auto pay is off for this account")
    }

    /** The More tab's badge counts the unread messages the server holds for Jane. */
    @Test
    fun theMoreTabsBadgeShowsTheUnreadMessages() {
        load()
        compose.waitUntil(20_000) {
            shadowOf(Looper.getMainLooper()).idle()
            compose.onAllNodesWithContentDescription("More, 2 messages", substring = true).fetchSemanticsNodes().isNotEmpty()
        }
    }

    @Test
    fun serverErrorShowsTheErrorViewAndReloadRecovers() {
        open(down = true)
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
        // An expired token is renewed by the sign-in service; an ended session is not.
        standIn.server.endSessions(StandIn.JANE_ID)
        viewModel.refreshDashboard()
        waitUntil { viewModel.route.value?.route == "logoff" }
    }
}
