package com.selnonia.generic.myaccountcommonui.activity.support

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.CommonUIGlobalValuesV2
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.bottomnavbar.SupportScreen
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables.bottomnavbar.SupportViewModel
import com.selnonia.generic.myaccountcommonui.activity.dashboard.LegacyRedirectActivity
import com.selnonia.generic.myaccountcommonui.activity.login.LoginGraph
import com.selnonia.generic.myaccountcommonui.activity.miscmenus.WebViewActivity
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues
import com.selnonia.generic.myaccountlibrary.StandIn
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Support rows: each asks for its route, and the routes' navigations open the configured pages.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp")
class SupportScreenTest {
    private val standIn = StandIn()
    private val compose = createAndroidComposeRule<ComponentActivity>()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(standIn).around(compose)
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun rowsAskForTheirScreensWhichOpenTheConfiguredPages() {
        GlobalLibraryValues.setAppContext(context)
        context.getSharedPreferences("APPWIDEPREFS", Context.MODE_PRIVATE).edit()
            .putString("FAQ_LINK", "https://www.example.com/faq").commit()
        val model = SupportViewModel(CommonUIGlobalValuesV2(context))
        compose.setContent { SupportScreen(supportViewModel = model) }

        compose.onNodeWithText("Faq heading", useUnmergedTree = true).performClick()
        assertEquals("legacyFAQ", model.route.value)
        compose.onNodeWithText("Chat heading", useUnmergedTree = true).performClick()
        assertEquals("chatSupport", model.route.value)

        val activity = LoginGraph(standIn).build(LegacyRedirectActivity::class.java).setup().get()
        activity.navigateToFAQs()
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        assertEquals("https://www.example.com/faq", page.getStringExtra("web view url"))
    }
}
