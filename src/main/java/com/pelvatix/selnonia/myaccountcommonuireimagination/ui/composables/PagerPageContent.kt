package com.pelvatix.selnonia.myaccountcommonuireimagination.ui.composables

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
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.getDiscountedAmount
import com.pelvatix.selnonia.myaccountcommonuireimagination.util.getTotalAmount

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
    @Composable
    fun PagerScope.Content(page: Int) {
        // Keyed on page so each page's callback passes its own position and stays stable across
        // recompositions.
        val myPlansNavigateTo: (String) -> Unit = remember(onNavigateTo, page) {
            { route: String -> onNavigateTo(route, page) }
        }

        // Store the tallest card height whenever a taller card is measured
        val updateTallestCardHeight: (Dp) -> Unit = remember {
            { measuredHeight: Dp ->
                if (measuredHeight > tallestCardHeight.value) {
                    // The height only grows, so every page takes the largest card height measured
                    // so far.
                    tallestCardHeight.value = measuredHeight
                }
            }
        }

        // page must be a valid index into multipleMyPlans.
        DashBoardMultiLineMultipleMyPlansSingleComponent(
            onNavigateTo = myPlansNavigateTo,
            myPlans = multipleMyPlans[page],
            isCurrentPage = page == pagerState.currentPage,
            onRetry = onRetry,
            isMyPlansScreen = isMyPlansScreen,
            // Pass the stored height for consistent sizing
            fixedHeight = tallestCardHeight.value,
            onHeightMeasured = updateTallestCardHeight,
            totalAmount =
                if (isMyPlansScreen) {
                    // The My Plans screen shows the same totals on every page. Elsewhere, each
                    // page's amounts are looked up by its device's deviceMin.
                    totalAmount
                } else {
                    getTotalAmount(deviceWithDiscountPrice, multipleMyPlans[page].deviceInfo.deviceMin).toString()
                },
            discountAmount =
                if (isMyPlansScreen) {
                    discountAmount
                } else {
                    getDiscountedAmount(deviceWithDiscountPrice, multipleMyPlans[page].deviceInfo.deviceMin).toString()
                },
            shouldShowPlanPrice = deviceWithDiscountPrice
                .find {
                    // The plan price stays hidden when no discount entry matches this device.
                    it.deviceMinOrEsn == multipleMyPlans[page].deviceInfo.deviceMin
                }?.shouldShowPlanPrice ?: false,
            dashboardViewModel = dashboardViewModel
        )
    }
}
