/*
 * Renders one page of a pager of plans by handing the plan at the page index to the single-plan
 * card composable. Navigation from the card is wrapped so the caller gets the route together with
 * the page index, which identifies the plan position. A MutableState shared across pages holds the
 * largest card height reported so far. Each card reports its measured height through a callback
 * that only ever raises that value. Every page is drawn with the current maximum, so cards grow to
 * a common height.
 */
package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp

import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.DashboardViewModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.DeviceInfo
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.DiscountPriceByDeviceModel
import com.pelvatix.selnonia.myaccountcommonuireimagination.ui.dashboard.models.MyPlan

internal class PagerPageContent(
    private val onNavigateTo: (
        planName: String,
        planPosition: Int,
    ) -> Unit,
    private val multipleMyPlans: List<MyPlan>,
    private val pagerState: PagerState,
    private val onRetry: (deviceInfo: DeviceInfo) -> Unit,
    private val isMyPlansScreen: Boolean,
    private val totalAmount: String,
    private val deviceWithDiscountPrice: List<DiscountPriceByDeviceModel>,
    private val discountAmount: String,
    private val dashboardViewModel: DashboardViewModel,
    private val tallestCardHeight: MutableState<Dp>,
) {
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun PagerScope.Content(page: Int) {
        // Keyed on onNavigateTo and page so the wrapper is rebuilt when either changes and never
        // calls with a stale index; on page 2, route "x" becomes onNavigateTo("x", 2).
        val myPlansNavigateTo: (String) -> Unit = remember(onNavigateTo, page) {
            { route: String -> onNavigateTo(route, page) }
        }

        // Store the tallest card height whenever a taller card is measured
        val updateTallestCardHeight: (Dp) -> Unit = remember {
            { measuredHeight: Dp ->
                if (measuredHeight > tallestCardHeight.value) {
                    // Only larger heights are written, so a card that later measures smaller never
                    // shrinks the shared height.
                    tallestCardHeight.value = measuredHeight
                }
            }
        }

        // page must be a valid index into multipleMyPlans. Every page takes the tallest card
        // height measured so far.
        DashBoardMultiLineMultipleMyPlansSingleComponent(
            onNavigate = myPlansNavigateTo,
            plan = multipleMyPlans[page],
            onRetry = onRetry,
            hasLimitedData = !multipleMyPlans[page].dataUsage.isUnlimitedPlan,
            cardHeight = tallestCardHeight.value,
            onHeightChanged = updateTallestCardHeight,
            model = dashboardViewModel
        )
    }
}
