package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToNode
import org.junit.Assert.assertEquals
import androidx.compose.ui.test.performClick
import com.selnonia.generic.myaccountlibrary.StandIn
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.selnonia.generic.myaccountcommonui.CommonUIGlobalValues
import com.selnonia.generic.myaccountcommonui.activity.dashboard.LegacyRedirectActivity
import com.selnonia.generic.myaccountcommonui.activity.login.LoginPopupActivity
import com.selnonia.generic.myaccountcommonui.activity.paymentmgt.PaymentFlowActivity
import com.selnonia.generic.myaccountlibrary.oauth2serviceconnection.GlobalOauthValues
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.util.Constants
import com.selnonia.total.myaccount.AppStart
import com.selnonia.total.myaccount.RunningJobScheduler
import org.junit.Assert.assertFalse
import com.pelvatix.selnonia.myaccount_reimag_commonui.R
import org.junit.Rule
import android.Manifest
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.hasScrollToNodeAction
import com.selnonia.generic.myaccountcommonui.activity.deeplinks.DeepLinkActivity
import com.selnonia.generic.myaccountcommonui.activity.miscmenus.WebViewActivity
import com.selnonia.generic.myaccountcommonui.activity.rewards.RewardsWebViewActivity
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import java.net.URL
import androidx.compose.ui.test.performScrollTo
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The native dashboard app (ReImaginationApp), which home shows with the NSA services off, for a
 * customer signed in against the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RunningJobScheduler::class], qualifiers = "w411dp-h900dp")
class DashboardAppTest {
    private val standIn = StandIn()
    private val compose = createEmptyComposeRule()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(standIn).around(compose)
    /**
     * Lazy, so AppStart is built on first use inside a test, when both rules have already been
     * applied.
     */
    private val host by lazy { AppStart(standIn, compose) }

    /** Signed in, the launcher opens home on the native dashboard. */
    private fun start(email: String = StandIn.JANE, password: String = StandIn.JANE_PASSWORD) {
        host.nativeHome(email, password)
    }

    /** Waits for the condition, letting answers reach the main thread meanwhile. */
    private fun waitUntil(condition: () -> Boolean) = compose.waitUntil(20_000) {
        // Idling the main looper on every poll runs posted callbacks, such as server answers,
        // before the condition is checked again; without it a condition that needs them could stay
        // false until the 20 s timeout fails the test.
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    /**
     * Unlike waitUntil this does not idle the main looper itself; it searches the unmerged tree,
     * so text or descriptions merged into a parent node still match, and it fails once 20 s pass
     * with no match.
     */
    private fun waitFor(matcher: SemanticsMatcher) = compose.waitUntil(20_000) {
        compose.onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun payNowCardShowsTheServersAmountDueAndRenewalDate() {
        start()
        // Jane's plans cost $40 + $50 and her $12.50 balance pays toward it; her active line renews in 12 days.
        waitFor(hasContentDescription("$77.50", substring = true))
        // The expected date is computed from the day the test runs, 12 days ahead and formatted as
        // MM/dd/yyyy in the US locale, so the check does not depend on a fixed date.
        val renewal = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 12) }.time
        waitFor(hasText("Plan ends " + SimpleDateFormat("MM/dd/yyyy", Locale.US).format(renewal), substring = true))
        // The top bar's home button is there for screen readers too.
        compose.onNode(hasContentDescription(host.app.getString(R.string.home_text_accessibility)) and hasClickAction())
            .assert(SemanticsMatcher.keyNotDefined(SemanticsProperties.InvisibleToUser))
    }

    @Test
    fun failedUsageShowsRetryThatThenSucceeds() {
        // No automatic retries in the usage job, and the server fails the line's first usage call.
        host.app.getSharedPreferences("APPWIDEPREFS", 0).edit().putInt("UBI_RETRY_COUNT_KEY", 0).commit()
        // The retry count was written as 0 just before, and commit writes it synchronously before
        // home starts, so this single failed call leaves the usage card in its error state showing
        // Retry.
        standIn.server.failUsage(SAM_MIN, 1)
        standIn.server.account(SAM_ID).addProperty("emailVerified", true)
        start(SAM, SAM_PASSWORD)
        waitFor(hasText("Retry"))
        // performScrollTo brings the button into view first, since the node may lie outside the
        // visible part of the scrolling list.
        compose.onNodeWithText("Retry", useUnmergedTree = true).performScrollTo().performClick()
        // Sam has used 3.2 of his plan's 5 GB.
        waitFor(hasContentDescription("High speed data3.2", substring = true))
    }

    @Test
    fun openingAndDismissingAnOfferReachTheServer() {
        start()
        waitFor(hasContentDescription("10 GB extra data", substring = true))
        // Several nodes can carry this description, so onFirst taps the first of them.
        compose.onAllNodes(hasContentDescription("10 GB extra data", substring = true)).onFirst().performClick()
        // The server records each offer outcome as a slash-joined key of line, offer and outcome;
        // the wait polls that list until the click's entry arrives.
        waitUntil { "3055550101/DataBoost10/Clicked" in standIn.server.capturedOutcomes() }

        // Dismissing takes two taps: first the node described as Dismiss offer, then the node
        // whose text reads Dismiss offer; only after the second is Rejected expected.
        compose.onAllNodes(hasContentDescription("Dismiss offer"), useUnmergedTree = true).onFirst().performClick()
        compose.onNode(hasText("Dismiss offer"), useUnmergedTree = true).performClick()
        waitUntil { "3055550101/DataBoost10/Rejected" in standIn.server.capturedOutcomes() }
        // The card must also leave the tree; the wait ends when no node with its description is
        // left.
        waitUntil { compose.onAllNodes(hasContentDescription("10 GB extra data", substring = true)).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun myPlansListsTheLinesAndChangeTodayIsPricedByTheServerAndPaidFromTheBalance() {
        // A balance that covers the new plan ($50 with $3.50 tax).
        val jane = standIn.server.account(StandIn.JANE_ID).apply { addProperty("balance", 100.00) }
        start()
        // Matching description together with a click action picks the tab itself, not another node
        // with the same description that cannot be clicked.
        compose.onNode(hasContentDescription("My plans") and hasClickAction()).performClick()
        waitFor(hasContentDescription("Jane's phone"))
        waitFor(hasContentDescription("Tablet"))

        compose.onNode(hasContentDescription("Change plan") and hasClickAction()).performClick()
        waitFor(hasText("5G+ Unlimited", substring = true))
        // The second page is 5G+ Unlimited; Jane's line is on 5G Unlimited.
        val select = hasClickAction() and hasAnyChild(hasText("Select"))
        // At least two Select buttons must exist because the next line takes index 1; with fewer
        // the click would fail.
        waitUntil { compose.onAllNodes(select, useUnmergedTree = true).fetchSemanticsNodes().size > 1 }
        // performSemanticsAction calls the node's click handler directly instead of injecting a
        // touch.
        compose.onAllNodes(select, useUnmergedTree = true)[1].performSemanticsAction(SemanticsActions.OnClick)
        val changeToday = hasClickAction() and hasAnyDescendant(hasText("Change today"))
        waitFor(changeToday)
        compose.onNode(changeToday, useUnmergedTree = true).performSemanticsAction(SemanticsActions.OnClick)
        // awaitNext returns the intent the app started after the tap, the payment screen's; it is
        // reopened below once the other screens are closed.
        val payment = host.awaitNext()
        // The flow type is held in a global value, so it can be checked right after the tap,
        // before the payment screen is opened.
        assertEquals(Constants.PaymentFlowType.ChangePlanFlow.name, CommonUIGlobalValues.getPaymentFlowTypeInAppReimagination())
        // Exactly one price estimate request reached the server during the change.
        assertEquals(listOf("3055550101/TWAPP00050/RDMMINNOW"), standIn.server.estimates())

        // Nothing is left to pay, so the payment screen pays from the balance.
        host.closeAll()
        val screen = host.open<PaymentFlowActivity>(payment)
        // The $100.00 balance covers the $50 plan plus $3.50 tax, $53.50, so $0.00 is left to pay.
        waitFor(hasText("$0.00"))
        compose.onNodeWithText(screen.getString(R.string.pay_now)).performClick()
        host.waitFor("payment from the balance") { screen.isFinishing }
        // 100.00 − 53.50 = 46.50: the server took the whole price from the balance.
        assertEquals(46.50, jane.get("balance").asDouble, 0.001)
    }

    /** Jane's lines hold no plan PIN in reserve, and Manage reserve says so. */
    @Test
    fun manageReserveWithoutPinsSaysThereAreNone() {
        start()
        compose.onNode(hasContentDescription("My plans") and hasClickAction()).performClick()
        waitFor(hasContentDescription("Jane's phone"))
        compose.onNode(hasContentDescription(host.app.getString(R.string.manage_reserve)) and hasClickAction()).performClick()
        // Both the button and the message are matched through string resources, so the test
        // follows the app's wording.
        waitFor(hasText(host.app.getString(R.string.no_plan_pin_in_reserve_description)))
    }

    /** Ana's lines are on a legacy shared plan: the plan tabs show, and the 30-day plans tab hands her to the legacy redirect. */
    @Test
    fun legacySharedLinesShowThePlanTabsWhoseSecondOpensTheLegacyRedirect() {
        start("ana.ruiz@example.com", "Cedar#Hill5")
        val thirtyDays = hasText(host.app.getString(R.string.tab_thirty_days_plan))
        // The tabs head the dashboard's list, above the first card.
        compose.onAllNodes(androidx.compose.ui.test.hasScrollToNodeAction()).onFirst().performScrollToNode(thirtyDays)
        // useUnmergedTree finds the tab's text even where the tab merges it into its own node.
        compose.onNode(thirtyDays, useUnmergedTree = true).performClick()
        // component!! fails the test if the started intent names no activity class.
        assertEquals(LegacyRedirectActivity::class.java.name, host.awaitNext().component!!.className)
    }

    @Test
    fun moreListsItsRowsAndLogOutSignsOut() {
        start()
        compose.onNode(hasContentDescription("More") and hasClickAction()).performClick()
        waitFor(hasText("More Menu inbox"))
        waitFor(hasText("More Menu payments"))
        // onNode requires exactly one scrollable node on the More screen; performScrollToNode
        // scrolls it until Log out is in the tree.
        compose.onNode(androidx.compose.ui.test.hasScrollToNodeAction()).performScrollToNode(hasText("Log out"))
        compose.onNode(hasText("Log out"), useUnmergedTree = true).performClick()
        // next() may return null when nothing was started, which !! turns into a test failure.
        assertEquals(LoginPopupActivity::class.java.name, host.next()!!.component!!.className)
        // Logging out also clears the signed-in state held in GlobalOauthValues.
        assertFalse(GlobalOauthValues.isLoggedIn())
    }

    @Test
    fun theChangePlanPromoShowsItsTexts() {
        start()
        // Index 0 takes the first scrollable container on the dashboard and scrolls it until the
        // promo's header is composed.
        compose.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(hasContentDescription("A BETTER PLAN FOR YOU"))
        waitFor(hasContentDescription("Taxes and fees included in the price", substring = true))
        waitFor(hasText("See plans"))
    }

    @Test
    fun exploreRewardsOpensTheRewardsPage() {
        start()
        compose.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(hasText("Explore rewards"))
        compose.onNode(hasText("Explore rewards"), useUnmergedTree = true).performClick()
        // The link reaches the app's deep links, which open the rewards web view at its path.
        val link = host.next()!!
        assertEquals(DeepLinkActivity::class.java.name, host.app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        // Robolectric does not start activities from intents, so the deep link activity is built
        // by hand with that intent and forwards the link.
        Robolectric.buildActivity(DeepLinkActivity::class.java, link).setup()
        val rewards = host.next()!!
        assertEquals(RewardsWebViewActivity::class.java.name, rewards.component!!.className)
        // The redirect extra is the rewards link from CommonUIGlobalValues with /home/dashboard
        // appended.
        assertEquals(CommonUIGlobalValues.getRewardsLink() + "/home/dashboard", rewards.getStringExtra("AUGEO_REDIRECT_URL"))
        val url = rewards.getStringExtra("web view url")!!
        assertEquals(standIn.server.baseUrl() + "/rewards/sso", url)
        assertTrue(URL(url).readText().contains("<h1>rewards sso</h1>"))
    }

    @Test
    fun theStoreLocatorShowsTheStoresPage() {
        // The coarse location permission is granted before start, so it is already held when the
        // store row is tapped.
        shadowOf(host.app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        start()
        compose.onNode(hasContentDescription("More") and hasClickAction()).performClick()
        val store = hasContentDescription("More Menu store", substring = true)
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(store)
        compose.onNode(store).performClick()
        // loadedPage opens the intent the tap started and reads back the address its web view
        // loaded.
        assertEquals(standIn.server.baseUrl() + "/stores", loadedPage())
    }

    @Test
    fun moreActionsLoadsItsPage() {
        start()
        compose.onNode(hasContentDescription("My plans") and hasClickAction()).performClick()
        waitFor(hasContentDescription("More actions accessibility"))
        // Several nodes share this description; the first is scrolled into view and its click
        // action invoked directly.
        compose.onAllNodes(hasContentDescription("More actions accessibility"))[0].performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        val url = loadedPage()
        assertEquals(standIn.server.baseUrl() + "/my-account/information", url)
        assertTrue(URL(url).readText().contains("<h1>my account information</h1>"))
    }

    /** The address that the web page home opened loads. */
    private fun loadedPage(): String? {
        // The started intent is opened as a WebViewActivity; !! fails the test if nothing was
        // started.
        val page = host.open<WebViewActivity>(host.next()!!)
        // The web view is taken to be the first child of the content frame; the cast throws if it
        // is not.
        val webView = page.requireViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        // The shadow keeps the last URL passed to the web view's load call, null if nothing
        // loaded.
        return shadowOf(webView).lastLoadedUrl
    }

    /**
     * SAM's sign-in and account details are shared: DashboardViewModelTest and PaymentRulesTest
     * read them from here.
     */
    companion object {
        const val SAM = "sam.lee@example.com"
        const val SAM_PASSWORD = "Maple!Road7"
        const val SAM_ID = "700100300"
        /**
         * SAM_MIN is the line whose usage call the retry test makes the server fail.
         */
        const val SAM_MIN = "2125550199"
    }
}
