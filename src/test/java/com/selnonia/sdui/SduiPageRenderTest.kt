/*
 * Parses one page that uses every known SDUI component type and draws it with DynamicPage.
 * parsePage runs SDUIParser and returns the page that usePage names. Components that carry text
 * are found by text, and icons, images, progress bars and the carousel indicator by content
 * description. A toast_notifications entry with showToast true is also expected on screen.
 */
package com.selnonia.sdui

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import com.selnonia.sdui.models.PageConfig
import com.selnonia.sdui.parser.SDUIParser
import com.selnonia.sdui.renderer.DynamicPage
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A page holding every component type is parsed and drawn; an unknown type does not stop the rest. */
@RunWith(RobolectricTestRunner::class)
class SduiPageRenderTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun everyComponentTypeShows() {
        // fancyWidget is no known type, and End of page comes after it in the same scroll view;
        // finding End of page shows that later items still draw.
        val page = parsePage(
            """{"usePage":"home","pages":{"home":{
              "toast_notifications":[{"id":"t1","properties":{"showToast":true},
                "content":{"type":"text","properties":{"content":"Payment received"}}}],
              "items":[{"type":"scrollview","children":[
                {"type":"vstack","children":[{"type":"text","properties":{"content":"Balance 25.00"}}]},
                {"type":"hstack","children":[{"type":"text","properties":{"content":"Line 1"}},{"type":"spacer"},
                  {"type":"icon","properties":{"name":"ic_pager_unselected","accessibilityText":"Line icon"}}]},
                {"type":"zstack","children":[{"type":"image","properties":{"name":"ic_pager_unselected","accessibilityText":"Banner"}},
                  {"type":"text","properties":{"content":"Promo"}}]},
                {"type":"attributedText","properties":{"content":"Read the <a href=\"action://terms\">terms</a>"}},
                {"type":"TotalPrimaryButton","properties":{"title":"Refill"}},
                {"type":"TotalSecondaryButton","properties":{"title":"Change plan"}},
                {"type":"CustomButton","properties":{},"content":{"type":"text","properties":{"content":"Inbox"}}},
                {"type":"carousel","properties":{},"children":[
                  {"type":"vstack","children":[{"type":"text","properties":{"content":"Plan A"}}]},
                  {"type":"vstack","children":[{"type":"text","properties":{"content":"Plan B"}}]}]},
                {"type":"progress_bar","properties":{"label":"Data","valueLabel":"2 GB","totalLabel":"of 5 GB","value":2,"total":5,"accessibilityText":"Data used"}},
                {"type":"rewardsprogressbar","properties":{"redemptionMonths":3,"accessibilityText":"Rewards 3 months"}},
                {"type":"view","properties":{"height":4,"backgroundColor":"TotalRed"}},
                {"type":"dottedLine","properties":{"width":100,"height":2}},
                {"type":"divider","properties":{"height":1}},
                {"type":"space","properties":{"height":20}},
                {"type":"fancyWidget","properties":{"title":"unknown"},"children":[{"type":"text"}]},
                {"type":"text","properties":{"content":"End of page"}}]}]}}}"""
        )
        // The view, dottedLine, divider and space items carry no text or description, so the
        // checks below prove only that drawing passed them.
        compose.setContent { DynamicPage(pageConfig = page) }

        // Read the terms shows that the anchor markup in attributedText is drawn as its plain
        // text; only Plan A, the first carousel slide, is checked.
        listOf("Balance 25.00", "Line 1", "Promo", "Read the terms", "Refill", "Change plan", "Inbox",
            "Plan A", "End of page", "Payment received").forEach { compose.onNodeWithText(it).assertExists() }
        // Selected slide 1 of 2 appears nowhere in the JSON; it is derived from the carousel's two
        // children with the first selected.
        listOf("Line icon", "Banner", "Data used", "Rewards 3 months", "Selected slide 1 of 2")
            .forEach { compose.onNodeWithContentDescription(it).assertExists() }
    }

    /**
     * Both lookups use !!, so malformed JSON, or a usePage that names no page, fails with a
     * NullPointerException.
     */
    private fun parsePage(json: String): PageConfig {
        val root = SDUIParser(ApplicationProvider.getApplicationContext()).parseFromString(json)!!
        // Lookup is by usePage, so home must name a key under pages.
        return root.pages!![root.usePage]!!
    }
}
