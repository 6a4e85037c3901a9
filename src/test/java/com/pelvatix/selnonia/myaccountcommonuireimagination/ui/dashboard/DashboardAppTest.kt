package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToNode
import org.junit.Assert.assertEquals
import androidx.compose.ui.test.performClick
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.CommonUIGlobalValuesV2
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.ReImaginationApp
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.bottomnavbar.SupportViewModel
import com.selnonia.generic.myaccountlibrary.StandIn
import android.os.Looper
import org.junit.After
import org.robolectric.Shadows.shadowOf
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The native dashboard app (ReImaginationApp) for a signed-in customer, against the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RunningJobScheduler::class], qualifiers = "w411dp-h900dp")
class DashboardAppTest {
    private val standIn = StandIn()
    private val compose = createAndroidComposeRule<ComponentActivity>()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(standIn).around(compose)
    private val host by lazy { DashboardHost(standIn) }
    private lateinit var model: DashboardViewModel

    private fun start() {
        model = host.viewModel()
        compose.setContent { ReImaginationApp(model, SupportViewModel(CommonUIGlobalValuesV2(host.app))) }
    }

    /** Waits for the condition, letting answers reach the main thread meanwhile. */
    private fun waitUntil(condition: () -> Boolean) = compose.waitUntil(20_000) {
        host.releaseWork()
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    private fun waitFor(matcher: SemanticsMatcher) = compose.waitUntil(20_000) {
        host.releaseWork()
        compose.onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
    }

    @After
    fun stop() = host.stop()

    @Test
    fun payNowCardShowsTheServersAmountDueAndRenewalDate() {
        host.signIn()
        start()
        // Jane's plans cost $40 + $50 and her $12.50 balance pays toward it; her active line renews in 12 days.
        waitFor(hasContentDescription("$77.50", substring = true))
        val renewal = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 12) }.time
        waitFor(hasText("Plan ends " + SimpleDateFormat("MM/dd/yyyy", Locale.US).format(renewal), substring = true))
    }

    @Test
    fun failedUsageShowsRetryThatThenSucceeds() {
        host.signIn(SAM, SAM_PASSWORD, SAM_ID)
        // No automatic retries in the usage job, and the server fails the line's first usage call.
        host.app.getSharedPreferences("APPWIDEPREFS", 0).edit().putInt("UBI_RETRY_COUNT_KEY", 0).commit()
        standIn.server.failUsage(SAM_MIN, 1)
        start()
        waitFor(hasText("Retry"))
        compose.onNodeWithText("Retry", useUnmergedTree = true).performClick()
        // Sam has used 3.2 of his plan's 5 GB.
        waitFor(hasContentDescription("High speed data3.2", substring = true))
    }

    @Test
    fun openingAndDismissingAnOfferReachTheServer() {
        host.signIn()
        start()
        waitFor(hasContentDescription("10 GB extra data", substring = true))
        compose.onAllNodes(hasContentDescription("10 GB extra data", substring = true)).onFirst().performClick()
        waitUntil { "3055550101/DataBoost10/Clicked" in standIn.server.capturedOutcomes() }

        compose.onAllNodes(hasContentDescription("Dismiss offer"), useUnmergedTree = true).onFirst().performClick()
        compose.onNode(hasText("Dismiss offer"), useUnmergedTree = true).performClick()
        waitUntil { "3055550101/DataBoost10/Rejected" in standIn.server.capturedOutcomes() }
        waitUntil { compose.onAllNodes(hasContentDescription("10 GB extra data", substring = true)).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun myPlansListsTheLinesAndChangeTodayIsPricedByTheServer() {
        host.signIn()
        start()
        waitFor(hasContentDescription("$77.50", substring = true))
        compose.onNode(hasContentDescription("My plans") and hasClickAction()).performClick()
        waitFor(hasContentDescription("Jane's phone"))
        waitFor(hasContentDescription("Tablet"))

        compose.onNode(hasContentDescription("Change plan") and hasClickAction()).performClick()
        waitFor(hasText("5G+ Unlimited", substring = true))
        // The second page is 5G+ Unlimited; Jane's line is on 5G Unlimited.
        val select = hasClickAction() and hasAnyChild(hasText("Select"))
        waitUntil { compose.onAllNodes(select, useUnmergedTree = true).fetchSemanticsNodes().size > 1 }
        compose.onAllNodes(select, useUnmergedTree = true)[1].performSemanticsAction(SemanticsActions.OnClick)
        val changeToday = hasClickAction() and hasAnyDescendant(hasText("Change today"))
        waitFor(changeToday)
        compose.onNode(changeToday, useUnmergedTree = true).performSemanticsAction(SemanticsActions.OnClick)
        waitUntil { model.route.value?.route == "changePlanPayment" }
        assertEquals(listOf("3055550101/TWAPP00050/RDMMINNOW"), standIn.server.estimates())
    }

    @Test
    fun moreListsItsRowsAndLogOutAsksToSignOut() {
        host.signIn()
        start()
        compose.onNode(hasContentDescription("More") and hasClickAction()).performClick()
        waitFor(hasText("More Menu inbox"))
        waitFor(hasText("More Menu payments"))
        compose.onNode(androidx.compose.ui.test.hasScrollToNodeAction()).performScrollToNode(hasText("Log out"))
        compose.onNode(hasText("Log out"), useUnmergedTree = true).performClick()
        assertEquals("logoff", model.route.value?.route)
    }

    companion object {
        const val SAM = "sam.lee@example.com"
        const val SAM_PASSWORD = "Maple!Road7"
        const val SAM_ID = "700100300"
        const val SAM_MIN = "2125550199"
    }
}
