/*
 * Renders SDUI pages built from JSON strings with a Compose test rule and checks what tapping
 * buttons does. setUp points each SduiNavigator and SduiActionManager callback at a lambda that
 * appends a tagged line to calls, so one list records the navigation effects in tap order.
 * tearDown sets them back to null, because those objects outlive a single test. show() wraps the
 * buttons in a one-page config and sets it as content. Dialling is read from the shadow
 * application's started activities, while alerts, sheets and offer cards are judged by which texts
 * exist afterwards.
 */
package com.selnonia.sdui

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import com.selnonia.sdui.navigation.SduiActionManager
import com.selnonia.sdui.navigation.SduiNavigator
import com.selnonia.sdui.parser.SDUIParser
import com.selnonia.sdui.renderer.DynamicPage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Tapping a button of each action kind reaches the navigator, the dialer or the page's own dialogs. */
@RunWith(RobolectricTestRunner::class)
class SduiActionsTest {
    @get:Rule
    val compose = createComposeRule()

    /**
     * Filled only by the callback lambdas set in setUp; the order of entries is the order in which
     * the callbacks fired.
     */
    private val calls = mutableListOf<String>()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        // Every argument is kept, joined by '|', so the final assertion also checks what each
        // action passed.
        SduiNavigator.onNavigateToWebView = { flow, url, title -> calls += "webview:$flow|$url|$title" }
        SduiNavigator.onNavigateToBrowser = { url -> calls += "browser:$url" }
        SduiNavigator.onNavigateToInternalBrowser = { url, title -> calls += "internal:$url|$title" }
        SduiNavigator.onNavigateToNativeTab = { tab -> calls += "tab:$tab" }
        SduiNavigator.onNavigateToPage = { page -> calls += "page:$page" }
        SduiNavigator.onLogout = { calls += "logout" }
        SduiNavigator.onReloadData = { calls += "reload" }
        SduiActionManager.onPresentUsePage = { page -> calls += "usePage:$page" }
        SduiActionManager.onDismissUsePage = { calls += "closePage" }
    }

    @After
    fun tearDown() {
        // Nulls every callback set in setUp, so no lambda holding this test's calls list is left
        // behind.
        SduiNavigator.apply {
            onNavigateToWebView = null; onNavigateToBrowser = null; onNavigateToInternalBrowser = null
            onNavigateToNativeTab = null; onNavigateToPage = null; onLogout = null; onReloadData = null
        }
        SduiActionManager.onPresentUsePage = null
        SduiActionManager.onDismissUsePage = null
    }

    @Test
    fun eachActionReachesItsEffect() {
        show(
            button("Web", """{"type":"navigate","dest":"webview","url":"https://pay.example/refill?mdn={mdn}&zip={zip}","flowName":"refill","flowTitle":"Refill"}"""),
            button("Browser", """{"type":"navigate","dest":"externalWebBrowser","url":"https://help.example"}"""),
            button("In app", """{"type":"navigate","dest":"internalWebBrowser","url":"https://terms.example","flowTitle":"Terms"}"""),
            button("Tab", """{"type":"navigate","dest":"native","tabId":"Support"}"""),
            button("Page", """{"type":"navigate","dest":"native","flowName":"lineDetails"}"""),
            button("Use page", """{"type":"present","dest":"usePage","tabId":"autopay"}"""),
            button("Close page", """{"type":"dismiss","flowName":"page_close"}"""),
            button("Logout", """{"type":"auth","flowName":"logout"}"""),
            button("Reload", """{"type":"event","flowName":"reload_data"}"""),
            button("Call", """{"type":"phone","url":" tel:+1 (800) 555-0100 "}""")
        )
        // Each button is scrolled into view before the click, and tapped in the same order as the
        // expected list below.
        listOf("Web", "Browser", "In app", "Tab", "Page", "Use page", "Close page", "Logout", "Reload", "Call")
            .forEach { compose.onNodeWithText(it).performScrollTo().performClick() }
        compose.waitForIdle()

        // The webview URL has its placeholders filled from the vstack params: {mdn} becomes
        // 5551234567, and {zip}, which params lack, becomes empty, giving mdn=5551234567&zip=.
        // Call adds no entry here.
        assertEquals(
            listOf(
                "webview:refill|https://pay.example/refill?mdn=5551234567&zip=|Refill", "browser:https://help.example",
                "internal:https://terms.example|Terms", "tab:Support", "page:lineDetails", "usePage:autopay", "closePage",
                "logout", "reload"
            ),
            calls
        )
        // The phone action starts an activity instead of a callback; its url " tel:+1 (800)
        // 555-0100 " reaches the intent with spaces and brackets removed, as tel:+18005550100.
        val dial = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+18005550100", dial.dataString)
    }

    @Test
    fun alertAndBottomSheetOpenAndDismiss() {
        // The alert comes from an offer card; its dismiss_offer removes that card, alert_close the alert.
        show(
            button("Open sheet", """{"type":"present","dest":"bottomSheet","tabId":"help"}"""),
            pegaCards = """{"5551234567":[{"type":"vstack","children":[{"type":"text","properties":{"content":"Double data offer"}},
                ${button("Not interested", """{"type":"present","dest":"alert","tabId":"why"}""")}]}]}""",
            alerts = """[{"id":"why","type":"vstack","children":[{"type":"CustomButton","properties":{"actions":[
                {"type":"dismiss","flowName":"dismiss_offer"},{"type":"dismiss","flowName":"alert_close"}]},
                "content":{"type":"text","properties":{"content":"Yes, remove it"}}}]}]""",
            sheets = """[{"id":"help","type":"vstack","children":[{"type":"text","properties":{"content":"Help topics"}},
                ${button("Close sheet", """{"type":"dismiss","flowName":"bottom_sheet_close"}""")}]}]"""
        )
        // The alert id why is opened from a button inside the offer card, so its dismiss actions
        // act on that card.
        compose.onNodeWithText("Not interested").performClick()
        compose.onNodeWithText("Yes, remove it").performClick()
        // Both dismiss actions ran from one tap: the alert closed, and the offer card's text is
        // gone too.
        compose.onNodeWithText("Yes, remove it").assertDoesNotExist()
        compose.onNodeWithText("Double data offer").assertDoesNotExist()

        // The sheet with id help is present in the page from the start; only this tap shows it.
        compose.onNodeWithText("Open sheet").performClick()
        compose.onNodeWithText("Help topics").assertExists()
        compose.onNodeWithText("Close sheet").performClick()
        compose.onNodeWithText("Help topics").assertDoesNotExist()
    }

    /**
     * The action is spliced in as raw JSON and the label as an unescaped JSON string, so the label
     * must contain no quotes or backslashes.
     */
    private fun button(label: String, action: String) =
        """{"type":"CustomButton","properties":{"action":$action},"content":{"type":"text","properties":{"content":"$label"}}}"""

    /** One page; its buttons sit in a vstack whose params fill the url placeholders. */
    private fun show(vararg buttons: String, alerts: String = "[]", sheets: String = "[]", pegaCards: String = "{}") {
        // The item with id pegaCards is where the page's pegaCards map is drawn; the map's key
        // matches the mdn in the params of the vstack that holds the buttons.
        val root = SDUIParser(app).parseFromString(
            """{"usePage":"p","pages":{"p":{"alerts":$alerts,"bottomSheets":$sheets,"pegaCards":$pegaCards,"items":[
              {"id":"pegaCards","type":"vstack"},{"type":"vstack","properties":{"params":{"mdn":5551234567}},"children":[${buttons.joinToString(",")}]}]}}}"""
        )!!
        // getValue throws if the parsed root has no page named p.
        compose.setContent { DynamicPage(pageConfig = root.pages!!.getValue("p")) }
    }
}
