package com.selnonia.generic.myaccountcommonui.activity.appupdate

import android.content.Context
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.pelvatix.selnonia.myaccountcommonuireimagination.data.models.CommonUIGlobalValuesV2
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.appupdate.AppUpdateViewModel
import com.selnonia.generic.myaccountcommonui.activity.login.LoginGraph
import com.selnonia.generic.myaccountlibrary.GlobalLibraryValues
import com.selnonia.generic.myaccountlibrary.StandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp")
class AppUpdateActivityTest {
    private val standIn = StandIn()
    private val compose = createEmptyComposeRule()
    @get:Rule val rules: RuleChain = RuleChain.outerRule(standIn).around(compose)
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val prefs by lazy { context.getSharedPreferences("APPWIDEPREFS", Context.MODE_PRIVATE) }

    @Before
    fun appVersion() {
        GlobalLibraryValues.setAppContext(context)
        GlobalLibraryValues.setClientAppVersion("2401")
    }

    private fun start(intent: android.content.Intent) = LoginGraph(standIn).build(AppUpdateActivity::class.java, intent) {
        AppUpdateActivity_MembersInjector.injectAppUpdateViewModel(it, AppUpdateViewModel(CommonUIGlobalValuesV2(context)))
    }.setup().get()

    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun aRequiredUpdateOffersOnlyTheStore() {
        prefs.edit().putString("APP_HARD_UPDATE_VERSION", "2402").commit()
        assertTrue(AppUpdateManager.isAppHardUpdateRequired())

        val activity = start(AppUpdateManager.getHardUpdateIntent(context))
        assertFalse(shown("App update btn remind later"))
        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(activity.isFinishing)

        compose.onNode(hasContentDescription("App update accessibility")).performClick()
        assertEquals("market://details?id=" + context.packageName, shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun aSoftUpdateCanBePostponed() {
        prefs.edit().putString("APP_SOFT_UPDATE_VERSION", "2402").commit()
        assertFalse(AppUpdateManager.isAppHardUpdateRequired())
        assertTrue(AppUpdateManager.isAppSoftUpdateRequired())

        val activity = start(AppUpdateManager.getSoftUpdateIntent(context))
        compose.onNode(hasText("App update btn remind later")).performClick()
        assertTrue(activity.isFinishing)
        // Asked again only once the postponement has passed.
        assertFalse(AppUpdateManager.isAppSoftUpdateRequired())
    }
}
