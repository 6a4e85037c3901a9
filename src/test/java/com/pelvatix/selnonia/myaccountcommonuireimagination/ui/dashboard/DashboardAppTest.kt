package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.CommonUIGlobalValuesV2
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.common.ReImaginationApp
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.bottomnavbar.SupportViewModel
import com.selnonia.generic.myaccountlibrary.StandIn
import org.junit.After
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
}
